/*
 * Declares one method, zza, returning an int, for implementers to define.
 */
package app.core;

public interface Sized {
    int zza();
}
