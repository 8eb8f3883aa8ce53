/*
 * The connector binds with BIND_ACTION, and the intent is limited to SERVICE_PACKAGE. packageName
 * is the calling app's own package name, which requests send along.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

/** The connection to Play's integrity service for one app. */
public final class IntegrityServiceClient extends RetryPolicy {
    public static final String SERVICE_PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.google.android.play.core.integrity.BIND_INTEGRITY_SERVICE";

    public final String packageName;
    public final ServiceLogger logger = new ServiceLogger("IntegrityService");
    public final ServiceConnector connector;

    public IntegrityServiceClient(Context context) {
        super(context, SERVICE_PACKAGE);
        this.packageName = context.getPackageName();
        // setPackage makes the intent explicit, so only that package's service can answer the
        // bind.
        this.connector = new ServiceConnector(context, this.logger, new Intent(BIND_ACTION).setPackage(SERVICE_PACKAGE));
    }
}
