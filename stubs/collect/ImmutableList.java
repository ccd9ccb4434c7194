// Stand-in for Guava's com.google.common.collect.ImmutableList, as SubtitleDecoder's unidentified
// (ImmutableList, Supplier x3) constructor uses it: it reads the private EMPTY_ITR.
package collect;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.AbstractList;

public abstract class ImmutableList extends AbstractList {
    /** The shared empty iterator; read only for its class initialisation. */
    public static final UnmodifiableListIterator EMPTY_ITR =
            com.google.common.collect.ImmutableList.of().listIterator();

    /** The list is already immutable, so like ImmutableList.copyOf it is returned as it is. */
    public static ImmutableList copyOf(RegularImmutableList items) {
        return items;
    }
}
