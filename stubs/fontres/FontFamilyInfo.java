// Stand-in for androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry: PlaylistUtils' merged
// code only names the type.
package fontres;

public interface FontFamilyInfo {}
