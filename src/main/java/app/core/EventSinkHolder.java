package app.core;

import io.flutter.plugin.common.EventChannel;

/** The stream handler for recorded PCM: sink is the Dart listener's sink, null while none listens. */
public class EventSinkHolder implements EventChannel.StreamHandler {
    public EventChannel.EventSink sink;

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        this.sink = events;
    }

    @Override
    public final void onCancel(Object arguments) {
        this.sink = null;
    }
}
