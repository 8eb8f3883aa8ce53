package app.core;

/** Base of the list extension helpers; it holds no members of its own. */
public abstract class ListExtensionsBase {
}
