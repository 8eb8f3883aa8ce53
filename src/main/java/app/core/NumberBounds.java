/*
 * Small numeric bounds: clamp keeps an int inside [min, max]; atLeast raises a float to at least a
 * minimum.
 */
package app.core;

public final class NumberBounds {
    private NumberBounds() {
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float atLeast(float value, float min) {
        return value < min ? min : value;
    }
}
