// Stand-in for Guava's com.google.common.collect.RegularImmutableList (package-private there: an
// ImmutableList over an array).
package collect;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0]);

    private final Object[] items;

    public RegularImmutableList(Object[] items) {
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
