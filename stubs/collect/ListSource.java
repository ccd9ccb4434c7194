// Stand-in for Guava's com.google.common.collect.ImmutableList.Builder (toList = build).
package collect;

import java.util.ArrayList;

public final class ListSource {
    public final ArrayList items = new ArrayList();

    public IndexedList toList() {
        return new IndexedList(items.toArray());
    }
}
