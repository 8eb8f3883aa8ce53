/*
 * Stand-in for Play Store's remote integrity service (package com.android.vending), the service
 * that app.core.ServiceConnector binds to; Play's own service is not served anywhere here. It
 * speaks the client's binder protocol (app.core.BinderProxyHolder): each call brings a request
 * Bundle and a reply binder, and the answer goes back by a one-way call on that binder. A prepare
 * answers a new session id for the calling package and cloud project; a token request answers a
 * token computed from the request hash, project number, package and session, or an error code for
 * a session this service did not prepare for that package and project.
 */
package com.android.vending;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class IntegrityService extends Binder {
    static final String DESCRIPTOR = "com.android.vending.integrity.IIntegrityService";
    static final String REPLY_DESCRIPTOR = "com.android.vending.integrity.IIntegrityServiceCallback";
    static final int PREPARE = IBinder.FIRST_CALL_TRANSACTION;
    static final int REQUEST_TOKEN = IBinder.FIRST_CALL_TRANSACTION + 1;
    /** The cloud project number is missing or not positive, or the package is missing. */
    public static final int CLOUD_PROJECT_NUMBER_IS_INVALID = -16;
    /** The session was not prepared here for this package and project (the provider is stale). */
    public static final int INTEGRITY_TOKEN_PROVIDER_INVALID = -19;

    /** Session id to the "package|project" it was prepared for. */
    private final Map<Long, String> sessions = new HashMap<>();
    private long prepares;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != PREPARE && code != REQUEST_TOKEN) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Bundle request = data.readBundle(IntegrityService.class.getClassLoader());
        IBinder callback = data.readStrongBinder();
        Bundle answer = code == PREPARE ? prepare(request) : token(request);
        Parcel out = Parcel.obtain();
        try {
            out.writeInterfaceToken(REPLY_DESCRIPTOR);
            out.writeBundle(answer);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, out, null, IBinder.FLAG_ONEWAY);
        } finally {
            out.recycle();
        }
        return true;
    }

    private synchronized Bundle prepare(Bundle request) {
        String packageName = request.getString("package.name");
        long project = request.getLong("cloud.prjt");
        if (packageName == null || project <= 0) {
            return error(CLOUD_PROJECT_NUMBER_IS_INVALID);
        }
        this.prepares++;
        byte[] digest = sha256(packageName + "|" + project + "|" + this.prepares + "|" + System.nanoTime());
        long session = 0;
        for (int i = 0; i < 8; i++) {
            session = (session << 8) | (digest[i] & 0xff);
        }
        session &= Long.MAX_VALUE;
        this.sessions.put(session, packageName + "|" + project);
        Bundle answer = new Bundle();
        answer.putLong("session.id", session);
        return answer;
    }

    private synchronized Bundle token(Bundle request) {
        String packageName = request.getString("package.name");
        long project = request.getLong("cloud.prjt");
        long session = request.getLong("session.id");
        String hash = request.getString("request.hash");
        if (!(packageName + "|" + project).equals(this.sessions.get(session))) {
            return error(INTEGRITY_TOKEN_PROVIDER_INVALID);
        }
        byte[] digest = sha256(hash + "|" + project + "|" + packageName + "|" + session + "|" + request.getInt("verdict.opt.out"));
        Bundle answer = new Bundle();
        answer.putString("token", Base64.getUrlEncoder().withoutPadding().encodeToString(digest));
        return answer;
    }

    private static Bundle error(int code) {
        Bundle answer = new Bundle();
        answer.putInt("error", code);
        return answer;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
