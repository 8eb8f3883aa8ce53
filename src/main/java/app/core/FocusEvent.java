/*
 * Declares no methods; implementers gain only the type.
 */
package app.core;

public interface FocusEvent {
}
