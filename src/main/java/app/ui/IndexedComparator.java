package app.ui;

import java.util.Comparator;

import routing.WeightedEntry;

/**
 * One comparator for three orders, chosen by code: 1 EPG programmes by start, 2 series episodes by
 * season, 4 the library's weighted base URLs by priority. All are ascending; Collections.sort is
 * stable, so equal keys keep their list order (episodes keep the provider's order in a season).
 */
public final class IndexedComparator implements Comparator {
    public final int code;

    public IndexedComparator(int code) {
        this.code = code;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (code) {
            case 1:
                return Long.compare(((Programme) first).start, ((Programme) second).start);
            case 2:
                return Integer.compare(((Episode) first).season, ((Episode) second).season);
            default:
                return Integer.compare(((WeightedEntry) first).priority, ((WeightedEntry) second).priority);
        }
    }
}
