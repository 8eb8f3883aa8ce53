/*
 * Abstract subclass of ComponentBase that adds no members.
 */
package app.core;

public abstract class AbstractComponentBase extends ComponentBase {}
