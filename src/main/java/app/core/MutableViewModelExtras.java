/*
 * View-model extras that the owner fills in; the int is the unused default-argument mask and the
 * extras start empty.
 */
package app.core;

public final class MutableViewModelExtras extends ViewModelExtras {
    public MutableViewModelExtras(int mask) {
    }
}
