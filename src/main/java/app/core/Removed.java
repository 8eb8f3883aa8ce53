/*
 * Wraps a node as a marker value; toString prints it as "Removed[node]".
 */
package app.core;

public final class Removed {
    public final kotlinx.coroutines.internal.b node;

    public Removed(kotlinx.coroutines.internal.b node) {
        this.node = node;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Removed[");
        builder.append(this.node);
        builder.append(']');
        return builder.toString();
    }
}
