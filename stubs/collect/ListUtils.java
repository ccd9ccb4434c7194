// Stand-in for Guava's com.google.common.collect.Iterables (getFirst, getLast) as used on lists.
package collect;

import java.util.List;
import java.util.NoSuchElementException;

public final class ListUtils {
    private ListUtils() {
    }

    public static Object firstOrDefault(List list, Object defaultValue) {
        return list.isEmpty() ? defaultValue : list.get(0);
    }

    public static Object lastElement(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException();
        }
        return list.get(list.size() - 1);
    }
}
