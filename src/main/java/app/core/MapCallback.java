/*
 * Receives a session result map on the session's worker thread and answers the Flutter call with
 * it on the main thread. Kind 0 (snapshot) answers it as it is; kind 1 (stop) answers through
 * LocationTask's last kind, which also clears the plugin's active session.
 */
package app.core;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class MapCallback {
    public final NativeSpeechPlugin plugin;
    public final LiveDiarizationSession session;
    public final MethodChannel.Result result;
    public final int kind;

    public MapCallback(NativeSpeechPlugin plugin, LiveDiarizationSession session, MethodChannel.Result result,
                       int kind) {
        this.plugin = plugin;
        this.session = session;
        this.result = result;
        this.kind = kind;
    }

    public final void invoke(Map map) {
        switch (this.kind) {
            case 0:
                plugin.mainHandler.post(new DispatchTask(8, result, map));
                return;
            default:
                plugin.mainHandler.post(new LocationTask(plugin, session, result, map, 3));
        }
    }
}
