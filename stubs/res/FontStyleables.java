// Stand-in for the R.styleable arrays androidx.core's FontResourcesParserCompat reads (FontFamily, the newer
// <fallback> element, FontFamilyFont): the attributes in the order PlaylistUtils' merged code reads them by index.
package res;

import androidx.core.R;

public final class FontStyleables {

    // authority, certificates, system font family, fetch strategy, fetch timeout, package, query, variation settings
    public static final int[] FONT_FAMILY = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderSystemFontFamily, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontVariationSettings};

    // query, system font family, variation settings
    public static final int[] FALLBACK = {R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily,
            R.attr.fontVariationSettings};

    // The framework's font, fontWeight, fontStyle, ttcIndex and fontVariationSettings, then the same five of
    // androidx.core in the order font, fontStyle, fontVariationSettings, fontWeight, ttcIndex.
    public static final int[] FONT = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
            R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};

    private FontStyleables() {}
}
