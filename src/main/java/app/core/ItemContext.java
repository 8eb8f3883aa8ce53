/*
 * One element of a context, found by its key (KeyedItem).
 */
package app.core;

public interface ItemContext {
}
