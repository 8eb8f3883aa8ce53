/*
 * Predicate on sidecar display features, shared through one instance.
 */
package app.core;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class InvalidFeatureFilter extends IntLambda implements Function1 {

    public static final InvalidFeatureFilter instance = new InvalidFeatureFilter(1);

    @Override
    public final Object invoke(Object feature) {
        return isInvalidFeature((SidecarDisplayFeature) feature);
    }

    public final Boolean isInvalidFeature(SidecarDisplayFeature feature) {
        feature.getClass();
        // True when the type is not 1 or the bounds have zero width or height, so only a type-1
        // feature with a non-empty rectangle yields false; for example, a type-1 feature with a
        // 0×800 rect yields true.
        return Boolean.valueOf(feature.getType() != 1 || feature.getRect().width() == 0 || feature.getRect().height() == 0);
    }

    public InvalidFeatureFilter(int i) {
        super(i);
    }
}
