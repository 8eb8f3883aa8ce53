/*
 * An empty marker type: implementing it requires no methods at all.
 */
package app.core;

public interface BackCallbackHandle {
}
