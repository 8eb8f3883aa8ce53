/*
 * Moves one fragment (view) toward the state it is expected to be in; update does one such move.
 */
package app.core;

public abstract class Handler2 {
    public final ViewOwner view;

    protected Handler2(ViewOwner view) {
        this.view = view;
    }

    public abstract void update();
}
