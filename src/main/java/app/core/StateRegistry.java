/*
 * An owner's saved-state registry, made by SavedStateController; the code only hands it out.
 */
package app.core;

public final class StateRegistry {
}
