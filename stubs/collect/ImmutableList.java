// Stand-in for Guava's com.google.common.collect.ImmutableList, as SubtitleDecoder's unidentified
// (ImmutableList, Supplier x3) constructor uses it with the RegularImmutableList stand-in.
package collect;

import java.util.AbstractList;

public abstract class ImmutableList extends AbstractList {
    /** The list is already immutable, so like ImmutableList.copyOf it is returned as it is. */
    public static ImmutableList copyOf(RegularImmutableList items) {
        return items;
    }
}
