// Stand-in for com.google.common.collect.ImmutableList: only the members PlaylistUtils' merged code uses.
package collect;

import java.util.AbstractList;
import java.util.Collection;

public class AudioChannelSet extends AbstractList<Object> {

    // The shared empty list.
    public static final DefaultChannelSet defaultSet = new DefaultChannelSet();

    private final Object[] items;

    AudioChannelSet(Object[] items) {
        this.items = items;
    }

    // An unmodifiable copy in the collection's iteration order.
    public static AudioChannelSet fromSet(Collection set) {
        return new AudioChannelSet(set.toArray());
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
