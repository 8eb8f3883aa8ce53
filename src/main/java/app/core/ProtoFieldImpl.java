package app.core;

/** A ProtoField with a given tag; equal when the tags are. */
public final class ProtoFieldImpl implements ProtoField {
    public final int tag;

    public ProtoFieldImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ProtoFieldImpl && ((ProtoFieldImpl) obj).tag == this.tag;
    }

    @Override
    public final int hashCode() {
        return this.tag;
    }

    @Override
    public final String toString() {
        return "@ProtoField(tag=" + this.tag + ")";
    }
}
