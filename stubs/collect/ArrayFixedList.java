// Stand-in for Guava's com.google.common.collect.RegularImmutableList (an ImmutableList over an
// array).
package collect;

public final class ArrayFixedList extends FixedList {
    public static final ArrayFixedList EMPTY = new ArrayFixedList(new Object[0]);

    private final Object[] items;

    public ArrayFixedList(Object[] items) {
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
