// Stand-in for the string building R8 outlined from kotlin.collections.AbstractList.Companion.checkRangeIndexes:
// only the member PlaylistUtils' merged code uses.
package mediautil;

public final class IndexMessages {

    private IndexMessages() {}

    // (3, 1, "fromIndex: ", " > toIndex: ") gives "fromIndex: 3 > toIndex: 1".
    public static String formatRangeMessage(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }
}
