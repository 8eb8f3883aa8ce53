/*
 * Implemented by owners that supply default extras for creating their view models.
 */
package app.core;

public interface ViewModelExtrasOwner {
    ViewModelExtras getDefaultViewModelCreationExtras();
}
