/*
 * Declares one Feature, built from moduleinstall and 7L, exposed alone and as the single entry of
 * FEATURES.
 */
package app.core;

public abstract class ModuleInstallFeatures {
    public static final Feature MODULE_INSTALL_FEATURE;
    public static final Feature[] FEATURES;

    static {
        Feature feature = new Feature("moduleinstall", 7L);
        MODULE_INSTALL_FEATURE = feature;
        FEATURES = new Feature[]{feature};
    }
}
