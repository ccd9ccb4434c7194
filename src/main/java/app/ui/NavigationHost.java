package app.ui;

/**
 * What the home screen can ask for. HomeMenuView only knows this interface, so its tiles and nav
 * buttons stay free of the activity's screen state.
 */
public interface NavigationHost {
    /** The sources screen ("Listeler"). */
    void openSources();

    /** The settings menu ("Ayarlar"). */
    void openSettings();

    /** The catalog on one tab: "Canlı", "Filmler", "Diziler" or "Favoriler". */
    void openKind(String kind);

    /** The guide tile ("Yayın rehberi"). */
    void openGuide();
}
