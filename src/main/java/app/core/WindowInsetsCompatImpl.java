/*
 * Window insets wrapper that delegates to the platform WindowInsets and caches the stable insets
 * after first reading them. The consume methods return new compat wrappers around the platform's
 * consumed copies rather than changing this object.
 */
package app.core;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl extends LegacyInsetsImpl {
    public EdgeInsets cachedStableInsets;

    public WindowInsetsCompatImpl(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
        // Null marks the stable insets as not yet read.
        this.cachedStableInsets = null;
    }

    @Override
    public InsetsCompat consumeStableInsets() {
        return InsetsCompat.toCompat(null, platformInsets.consumeStableInsets());
    }

    @Override
    public InsetsCompat consumeSystemWindowInsets() {
        return InsetsCompat.toCompat(null, platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final EdgeInsets getStableInsets() {
        // Reads the four edges from the platform once; later calls return the cached value.
        if (this.cachedStableInsets == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.cachedStableInsets = EdgeInsets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.cachedStableInsets;
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
        // Replaces the cache, so later getStableInsets calls return this value rather than the
        // platform's.
        this.cachedStableInsets = insets;
    }
}
