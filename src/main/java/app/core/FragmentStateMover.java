/*
 * Moves one fragment (view) toward the state it is expected to be in; update does one such move.
 */
package app.core;

public abstract class FragmentStateMover {
    public final ViewOwner view;

    protected FragmentStateMover(ViewOwner view) {
        this.view = view;
    }

    public abstract void update();
}
