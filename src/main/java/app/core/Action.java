package app.core;

/** A unit of work that gives a result (kotlin.Unit when it has none). */
public interface Action {
    Object run();
}
