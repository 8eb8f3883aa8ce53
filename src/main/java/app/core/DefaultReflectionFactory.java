package app.core;

/** The reflection factory used when full reflection is not on the class path. */
public class DefaultReflectionFactory {
}
