/*
 * Where an owner's view models are kept, by key.
 */
package app.core;

import java.util.LinkedHashMap;

public final class ViewModelStorage {
    public final LinkedHashMap map = new LinkedHashMap();
}
