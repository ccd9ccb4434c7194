// Stand-in for media3-exoplayer-dash's androidx.media3.exoplayer.dash.manifest.BaseUrl (key =
// serviceLocation); app.ui.IndexedComparator(4) orders entries by priority.
package routing;

public final class WeightedEntry {
    public final Object key;
    public final int priority;
    public final int weight;

    public WeightedEntry(Object key, int priority, int weight) {
        this.key = key;
        this.priority = priority;
        this.weight = weight;
    }
}
