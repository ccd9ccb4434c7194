// Stand-in for androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry (the newer form with a
// list of requests): only the member PlaylistUtils' merged code uses.
package fontres;

import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;

import java.util.List;

public final class ProviderFontFamily implements FamilyResourceEntry {

    // FontProviderEntry requests, tried in order.
    public final List requests;
    public final int fetchStrategy;
    public final int timeout;
    public final String variationSettings;

    public ProviderFontFamily(List requests, int fetchStrategy, int timeout, String variationSettings) {
        this.requests = requests;
        this.fetchStrategy = fetchStrategy;
        this.timeout = timeout;
        this.variationSettings = variationSettings;
    }
}
