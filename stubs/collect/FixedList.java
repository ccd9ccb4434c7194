// Stand-in for Guava's com.google.common.collect.ImmutableList, as SubtitleDecoder's unidentified
// (ImmutableList, Supplier x3) constructor uses it.
package collect;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.AbstractList;

public abstract class FixedList extends AbstractList {
    /** ImmutableList's shared empty iterator; read only for its class initialisation. */
    public static final UnmodifiableListIterator EMPTY_CURSOR =
            com.google.common.collect.ImmutableList.of().listIterator();

    /** The list is already immutable, so like ImmutableList.copyOf it is returned as it is. */
    public static FixedList copyOf(ArrayFixedList items) {
        return items;
    }
}
