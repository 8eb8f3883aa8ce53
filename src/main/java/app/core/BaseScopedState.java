/*
 * Abstract NamedScopedState that passes its view holder and name straight to the superclass.
 */
package app.core;

public abstract class BaseScopedState extends NamedScopedState {
    public BaseScopedState(ViewHolder viewHolder, String name) {
        super(viewHolder, name);
    }
}
