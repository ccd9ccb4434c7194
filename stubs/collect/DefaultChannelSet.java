// Stand-in for com.google.common.collect.RegularImmutableList (the empty ImmutableList): PlaylistUtils' merged
// code only names the type.
package collect;

public final class DefaultChannelSet extends AudioChannelSet {

    DefaultChannelSet() {
        super(new Object[0]);
    }
}
