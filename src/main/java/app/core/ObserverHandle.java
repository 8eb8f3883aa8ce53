/*
 * An entry that an ObserverRegistry holds while its owner's lifecycle is in the wanted state.
 */
package app.core;

public interface ObserverHandle {
}
