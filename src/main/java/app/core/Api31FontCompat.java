/*
 * Resolves a font request into a platform Font when its URI names a system font family, optionally
 * applying font variation settings. Any request that cannot be served this way yields null,
 * leaving the caller to obtain the font by other means.
 */
package app.core;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class Api31FontCompat extends FontCompatBase {
    @Override
    public final Font createFont(FontRequestInfo request) {
        Font font;
        Uri uri = request.uri;
        // Only URIs with the scheme systemfont carry a family name, taken from the authority;
        // every other scheme leads straight to the null return.
        String authority = Objects.equals(uri.getScheme(), "systemfont") ? uri.getAuthority() : null;
        if (authority != null) {
            Typeface typeface = Typeface.create(authority, Typeface.NORMAL);
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            // A family that produces the same typeface as the default one is treated as not found,
            // so an unknown name cannot pass as a match.
            if (typeface != null && !typeface.equals(defaultTypeface)) {
            } else {
                typeface = null;
            }
            if (typeface != null && (font = FontCompatUtil.fontFromTypeface(typeface)) != null) {
                String settings = request.variationSettings;
                // With null or empty settings the resolved font is returned unchanged; otherwise a
                // copy is built with the settings applied.
                if (TextUtils.isEmpty(settings)) {
                    return font;
                }
                try {
                    return new Font.Builder(font).setFontVariationSettings(settings).build();
                } catch (IOException ignored) {
                    // A failed copy is only logged, and control falls through to return null.
                    Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                }
            }
        }
        return null;
    }
}
