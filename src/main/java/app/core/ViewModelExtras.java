/*
 * Extras handed to a view-model factory, by ExtrasKey.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ViewModelExtras {
    public final Map map = new LinkedHashMap();
}
