/*
 * Helpers for picking media: one looks for a system activity that handles the pick-images action,
 * and the other maps a media request to a MIME pattern.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public abstract class PickImageContracts {

    public static ResolveInfo resolvePhotoPicker(Context context) {
        context.getClass();
        final Intent intent = new Intent("androidx.activity.result.contract.action.PICK_IMAGES");
        // Only default-category, system-installed matches count; when there is none,
        // resolveActivity returns null.
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_SYSTEM_ONLY);
    }

    public static String getMimeType(MediaRequest request) {
        request.getClass();
        if (request instanceof ImageMediaRequest) {
            return "image/*";
        }
        if (request instanceof VideoMediaRequest) {
            return "video/*";
        }
        // An unknown request gives null, and any other request type throws
        // UnsupportedFormatException.
        if (!(request instanceof UnknownMediaRequest)) {
            throw new UnsupportedFormatException();
        }
        return null;
    }
}
