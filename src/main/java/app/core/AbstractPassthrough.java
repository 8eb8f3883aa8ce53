/*
 * Declares an abstract subclass of PassthroughBase that adds no members of its own.
 */
package app.core;

public abstract class AbstractPassthrough extends PassthroughBase {
}
