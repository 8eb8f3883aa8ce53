/*
 * An entry-set view over a CompactMap. Iteration and size both read the map directly, so the view
 * reflects the map's current contents.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

public final class MapEntrySet extends AbstractSet {
    public final CompactMap map;

    public MapEntrySet(CompactMap compactMap) {
        this.map = compactMap;
    }

    @Override
    public final Iterator iterator() {
        return new CompactMapIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
