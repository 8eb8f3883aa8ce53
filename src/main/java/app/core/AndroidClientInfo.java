/*
 * Immutable value holder for twelve device and build descriptors of an Android client, extending
 * ClientInfoBase. The constructor sets every field once, and equals, hashCode and toString each
 * walk all twelve fields in declaration order. Because equals and hashCode read the same fields,
 * two instances that compare equal also produce the same hash, so instances can serve as map keys
 * or set members.
 */
package app.core;

public final class AndroidClientInfo extends ClientInfoBase {
    /**
     * A boxed Integer, compared with equals rather than ==, so two distinct Integer objects
     * holding the same number still match.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String region;
    public final String applicationBuild;

    /**
     * Stores the arguments as given with no validation; equals and hashCode dereference every
     * field, so callers must pass non-null values for all twelve.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product,
            String osBuild, String manufacturer, String fingerprint, String locale, String country, String region,
            String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.region = region;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Returns true at once for the same instance; otherwise compares the fields one by one in
     * declaration order and stops at the first mismatch, so a differing sdkVersion ends the check
     * before any string is read.
     */
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof ClientInfoBase) {
                AndroidClientInfo androidClientInfo = (AndroidClientInfo) obj;
                if (this.sdkVersion.equals(androidClientInfo.sdkVersion)) {
                    String otherModel = androidClientInfo.model;
                    String ownModel = this.model;
                    if (ownModel.equals(otherModel)) {
                        String otherHardware = androidClientInfo.hardware;
                        String ownHardware = this.hardware;
                        if (ownHardware.equals(otherHardware)) {
                            String otherDevice = androidClientInfo.device;
                            String ownDevice = this.device;
                            if (ownDevice.equals(otherDevice)) {
                                String otherProduct = androidClientInfo.product;
                                String ownProduct = this.product;
                                if (ownProduct.equals(otherProduct)) {
                                    String otherOsBuild = androidClientInfo.osBuild;
                                    String ownOsBuild = this.osBuild;
                                    if (ownOsBuild.equals(otherOsBuild)) {
                                        String otherManufacturer = androidClientInfo.manufacturer;
                                        String ownManufacturer = this.manufacturer;
                                        if (ownManufacturer.equals(otherManufacturer)) {
                                            String otherFingerprint = androidClientInfo.fingerprint;
                                            String ownFingerprint = this.fingerprint;
                                            if (ownFingerprint.equals(otherFingerprint)) {
                                                String otherLocale = androidClientInfo.locale;
                                                String ownLocale = this.locale;
                                                if (ownLocale.equals(otherLocale)) {
                                                    String otherCountry = androidClientInfo.country;
                                                    String ownCountry = this.country;
                                                    if (ownCountry.equals(otherCountry)) {
                                                        String otherRegion = androidClientInfo.region;
                                                        String ownRegion = this.region;
                                                        if (ownRegion.equals(otherRegion)) {
                                                            String otherApplicationBuild = androidClientInfo.applicationBuild;
                                                            String ownApplicationBuild = this.applicationBuild;
                                                            if (ownApplicationBuild.equals(otherApplicationBuild)) {
                                                                return true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when obj is null or not a ClientInfoBase, or when any compared field
            // differs.
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with the multiplier 1000003: start with sdkVersion's hash XOR 1000003, then
     * for each next field multiply by 1000003 and XOR in that field's hash; the last field is
     * XORed but not multiplied. For sdkVersion 1 the first step is (1 ^ 1000003) * 1000003 =
     * 1000002 * 1000003, which overflows and wraps as Java int arithmetic does.
     */
    public final int hashCode() {
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.region.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    /**
     * Builds a listing that starts with AndroidClientInfo{sdkVersion= and adds the fields in
     * declaration order; the last value and the closing brace are handed to TextUtil.appendAll,
     * whose result is the returned string.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append("");
        sb.append(this.region);
        sb.append(", applicationBuild=");
        return TextUtil.appendAll(sb, this.applicationBuild, "}");
    }
}
