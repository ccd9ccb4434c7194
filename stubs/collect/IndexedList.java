// Stand-in for Guava's com.google.common.collect.ImmutableList, as ImmutableList.Builder.build()
// returns it.
package collect;

import java.util.AbstractList;

public class IndexedList extends AbstractList {
    private final Object[] items;

    public IndexedList(Object[] items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
