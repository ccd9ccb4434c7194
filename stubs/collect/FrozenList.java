// Stand-in for Guava's com.google.common.collect.ImmutableList (copyOf).
package collect;

public final class FrozenList extends IndexedList {
    private FrozenList(Object[] items) {
        super(items);
    }

    public static FrozenList copyOf(IndexedList list) {
        return list instanceof FrozenList ? (FrozenList) list : new FrozenList(list.toArray());
    }
}
