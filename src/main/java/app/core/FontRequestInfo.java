/*
 * One font asked for: where it is (a provider's content uri, or systemfont://FAMILY for a font the
 * system has) and its variation settings ("'wght' 700"; null or empty for none).
 */
package app.core;

import android.net.Uri;

public final class FontRequestInfo {
    public final Uri uri;
    public final String variationSettings;

    public FontRequestInfo(Uri uri, String variationSettings) {
        this.uri = uri;
        this.variationSettings = variationSettings;
    }
}
