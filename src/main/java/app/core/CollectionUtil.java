package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Collection helpers. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static int[] toIntArray(Collection<? extends Number> numbers) {
        int[] out = new int[numbers.size()];
        int i = 0;
        for (Number n : numbers) {
            out[i++] = n.intValue();
        }
        return out;
    }

    /**
     * Joins the elements with separator (", " when null) between prefix and postfix (empty when
     * null), each element passed through transform when one is given. mask is the Kotlin
     * default-argument mask of the call site; the null arguments stand for its defaults.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Callback transform, int mask) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix == null ? "" : prefix);
        Iterator it = items.iterator();
        boolean first = true;
        while (it.hasNext()) {
            Object element = it.next();
            if (!first) {
                sb.append(separator == null ? ", " : separator);
            }
            first = false;
            Object shown = transform != null ? transform.invoke(element) : element;
            sb.append(shown instanceof CharSequence ? (CharSequence) shown : String.valueOf(shown));
        }
        sb.append(postfix == null ? "" : postfix);
        return sb.toString();
    }
}
