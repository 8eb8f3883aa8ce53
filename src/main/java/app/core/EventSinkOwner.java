package app.core;

/** The stream handler for recording-state changes: sink is the Dart listener's sink, null while none listens. */
public final class EventSinkOwner extends EventSinkHolder {
}
