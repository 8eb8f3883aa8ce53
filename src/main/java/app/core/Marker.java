package app.core;

/** A unique marker value, shown by name. */
public final class Marker {
    public final String name;
    public final int code;

    public Marker(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public final String toString() {
        return "<" + this.name + ">";
    }
}
