/*
 * Pairs an ApiKey with a Feature as a value key: two instances are equal when both fields match by
 * Equality.areEqual, and hashCode hashes the same two fields in the same order, so equal keys hash
 * alike in maps and sets. toString lists both fields by name through ToStringBuilder.
 */
package app.core;

import java.util.Arrays;

public final class FeatureKey {
    public final ApiKey key;
    public final Feature feature;

    public FeatureKey(ApiKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof FeatureKey)) {
            FeatureKey featureKey = (FeatureKey)obj;
            if (Equality.areEqual(this.key, featureKey.key)
                    && Equality.areEqual(this.feature, featureKey.feature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        ToStringBuilder toStringHelper = new ToStringBuilder(this);
        toStringHelper.append(this.key, "key");
        toStringHelper.append(this.feature, "feature");
        return toStringHelper.toString();
    }
}
