package app.core;

/** The proto property of an encoded field: its tag number. */
public interface ProtoField {
    int tag();
}
