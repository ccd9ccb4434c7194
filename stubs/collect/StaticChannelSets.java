// Stand-in for com.google.common.collect.ImmutableList.of(): only the member PlaylistUtils' merged code uses.
package collect;

public final class StaticChannelSets {

    public static final AudioChannelSet empty = AudioChannelSet.defaultSet;

    private StaticChannelSets() {}
}
