package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds insertion-ordered maps from key/value pairs. */
public final class MapBuilder {
    private MapBuilder() {
    }

    /** A capacity that holds the given number of entries without rehashing. */
    public static int capacity(int expected) {
        if (expected < 0) {
            return expected;
        }
        if (expected < 3) {
            return expected + 1;
        }
        return expected < 1073741824 ? (int) ((expected / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    public static void putAll(Map map, KeyValue[] pairs) {
        for (KeyValue pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }

    public static LinkedHashMap mapOf(KeyValue... pairs) {
        LinkedHashMap map = new LinkedHashMap(capacity(pairs.length));
        putAll(map, pairs);
        return map;
    }
}
