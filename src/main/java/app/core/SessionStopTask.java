/*
 * Runs one of two deferred jobs selected by `kind`. Kind 0 passes a held result to a function, or
 * null when not online. Kind 1 stops a `LiveDiarizationSession`: it produces the final result,
 * emits the final, status and end events in order, releases the models and then reports the plain
 * result to a map callback.
 */
package app.core;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SessionStopTask implements Action {
    public final boolean online;
    public final Object callback;
    public final Object payload;
    public final int kind;

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                Function1 fn = (Function1) this.payload;
                ResultHolder holder = (ResultHolder) this.callback;
                fn.invoke(this.online ? holder.value.result : null);
                return Unit.INSTANCE;
            default:
                Map result;
                LiveDiarizationSession session = (LiveDiarizationSession) this.payload;
                try {
                    // Offline stopping first flushes pending audio, so that `finalizeResult` sees
                    // all of it; online stopping just snapshots the segments already found.
                    if (!this.online) {
                        session.flushPending();
                    }
                    if (this.online) {
                        result = session.buildResult("online", session.snapshotSegments());
                    } else {
                        result = session.finalizeResult();
                    }
                } catch (Throwable error) {
                    // Any failure of the final pass, including errors as well as exceptions, is
                    // reported with `false` as the third argument, and the online snapshot is used
                    // instead, so a final event is always sent.
                    session.emitError("final_pass_failed", "Final speaker pass failed: " + error.getMessage(), false);
                    result = session.buildResult("online", session.snapshotSegments());
                }
                Map finalResult = new LinkedHashMap(result);
                // The `type` and `sessionId` keys are put after the result's entries and override
                // any keys of the same name, and the copy keeps the result itself untouched.
                finalResult.putAll(MapBuilder.mapOf(new KeyValue("type", "final"), new KeyValue("sessionId", session.sessionId)));
                session.callback.invoke(finalResult);
                session.state = SessionState.STOPPED;
                session.emitStatus("stopped", null);
                session.callback.invoke(MapBuilder.mapOf(new KeyValue("type", "end"), new KeyValue("sessionId", session.sessionId)));
                // Models are released only after every event has been sent, so that nothing that
                // uses them runs afterward.
                session.releaseModels();
                ((MapCallback) this.callback).invoke(result);
                return Unit.INSTANCE;
        }
    }

    public SessionStopTask(Function1 fn, boolean online, ResultHolder holder) {
        this.kind = 0;
        this.payload = fn;
        this.online = online;
        this.callback = holder;
    }

    public SessionStopTask(boolean online, LiveDiarizationSession session, MapCallback mapCallback) {
        this.kind = 1;
        this.online = online;
        this.payload = session;
        this.callback = mapCallback;
    }

}
