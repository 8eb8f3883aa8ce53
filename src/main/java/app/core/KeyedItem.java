/*
 * Item context that also exposes an ItemKey through getKey.
 */
package app.core;

public interface KeyedItem extends ItemContext {

    ItemKey getKey();
}
