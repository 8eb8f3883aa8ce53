/*
 * A Kotlin function that reports whether a sidecar display feature has a non-empty bounding
 * rectangle. Only a 0×0 rect is rejected, so a 0×1200 rect still counts as non-empty.
 */
package app.core;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class DisplayFeatureNonEmptyPredicate extends IntLambda implements Function1 {
    public static final DisplayFeatureNonEmptyPredicate INSTANCE = new DisplayFeatureNonEmptyPredicate(1);

    public DisplayFeatureNonEmptyPredicate(int i) {
        super(i);
    }

    public final Boolean isNonEmpty(SidecarDisplayFeature sidecarDisplayFeature) {
        return sidecarDisplayFeature.getRect().width() != 0 || sidecarDisplayFeature.getRect().height() != 0;
    }

    @Override
    public final Object invoke(Object feature) {
        // Any argument that is not a SidecarDisplayFeature fails the cast with ClassCastException.
        return isNonEmpty((SidecarDisplayFeature) feature);
    }
}
