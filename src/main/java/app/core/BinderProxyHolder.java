/*
 * The client side of the integrity service's binder protocol: each call writes the request Bundle
 * and a reply binder; the service answers by a one-way call on the reply binder with a Bundle that
 * holds the result or an error code.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderProxyHolder {
    public static final String DESCRIPTOR = "com.android.vending.integrity.IIntegrityService";
    public static final String REPLY_DESCRIPTOR = "com.android.vending.integrity.IIntegrityServiceCallback";
    public static final int PREPARE = IBinder.FIRST_CALL_TRANSACTION;
    public static final int REQUEST_TOKEN = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int REPLY = IBinder.FIRST_CALL_TRANSACTION;
    public static final String KEY_PACKAGE = "package.name";
    public static final String KEY_PROJECT = "cloud.prjt";
    public static final String KEY_SESSION = "session.id";
    public static final String KEY_HASH = "request.hash";
    public static final String KEY_OPT_OUT = "verdict.opt.out";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ERROR = "error";

    public final IBinder binder;

    public BinderProxyHolder(IBinder binder) {
        this.binder = binder;
    }

    public final void prepare(Bundle request, IBinder reply) throws RemoteException {
        call(PREPARE, request, reply);
    }

    public final void requestToken(Bundle request, IBinder reply) throws RemoteException {
        call(REQUEST_TOKEN, request, reply);
    }

    private void call(int code, Bundle request, IBinder reply) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeBundle(request);
            data.writeStrongBinder(reply);
            this.binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
