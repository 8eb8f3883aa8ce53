package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether a failure to reach the remote service is worth retrying. */
public abstract class RetryPolicy {
    public final Context context;
    public final String servicePackage;

    public RetryPolicy(Context context, String servicePackage) {
        this.context = context;
        this.servicePackage = servicePackage;
    }

    /** True while the package that serves the service is installed: the connection may succeed later. */
    public static boolean shouldRetry(RetryPolicy host) {
        try {
            host.context.getPackageManager().getPackageInfo(host.servicePackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
