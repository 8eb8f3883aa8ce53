package app.core;

/**
 * An abstract class with no members, usable only as a supertype.
 */
public abstract class BackCallbackInfo {
}
