package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells which status a failure to reach the remote service maps to (ErrorMappingCallback). */
public abstract class RetryPolicy {
    public final Context context;
    public final String servicePackage;

    public RetryPolicy(Context context, String servicePackage) {
        this.context = context;
        this.servicePackage = servicePackage;
    }

    /**
     * True when the package that serves the service is not installed: the failed bind is then
     * -2 (Play Store not found), else -9 (cannot bind to the service).
     */
    public static boolean shouldRetry(RetryPolicy host) {
        try {
            host.context.getPackageManager().getPackageInfo(host.servicePackage, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
