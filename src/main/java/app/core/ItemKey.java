/*
 * An empty interface; implementers gain no methods from it.
 */
package app.core;

public interface ItemKey {
}
