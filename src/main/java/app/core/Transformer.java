/*
 * Single-method interface that maps one untyped object to another.
 */
package app.core;

public interface Transformer {
    Object apply(Object object);
}
