// Stand-in for androidx.core.provider.FontRequest (the newer form with system font family and variation
// settings): only the members PlaylistUtils' merged code uses.
package fontprovider;

import java.util.List;

public final class FontProviderEntry {

    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List certificates;
    public final String systemFontFamily;
    public final String variationSettings;

    public FontProviderEntry(String providerAuthority, String providerPackage, String query, List certificates,
            String systemFontFamily, String variationSettings) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.systemFontFamily = systemFontFamily;
        this.variationSettings = variationSettings;
    }
}
