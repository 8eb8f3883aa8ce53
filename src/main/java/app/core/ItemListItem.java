package app.core;

/** One entry of an ItemList message. */
public final class ItemListItem {
}
