// Stand-in for Guava's com.google.common.collect.UnmodifiableListIterator (ImmutableList's
// EMPTY_ITR).
package collect;

public final class FixedListCursor {
}
