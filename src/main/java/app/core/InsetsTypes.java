/*
 * The window inset types are single bits from 1 (status bars) to 0x200 (system overlays); each has
 * a slot from 0 to 9 in per-type tables.
 */
package app.core;

public abstract class InsetsTypes {
    public static int indexOf(int type) {
        for (int index = 0; index <= 9; index++) {
            if (type == (1 << index)) {
                return index;
            }
        }
        throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
    }
}
