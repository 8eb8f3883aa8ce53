/*
 * Something that belongs to one fragment and carries a name (a message) saying what it is.
 */
package app.core;

public abstract class NamedScopedState {
    public final ViewHolder fragment;
    public final String name;

    public NamedScopedState(ViewHolder fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }
}
