package app.ui;

import com.dordano.iptv.MainActivity;

/**
 * The activity's side of the home screen: each request does what the catalog header and the ⋮
 * menu do for the same label, so both ways lead to the same screen.
 */
public final class HomeActions implements NavigationHost {
    public final MainActivity activity;

    public HomeActions(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void openSources() {
        // Same as the catalog header's "Listeler": the screen name decides what rebuildScreen
        // builds.
        this.activity.currentScreen = "sources";
        this.activity.rebuildScreen();
    }

    @Override
    public final void openSettings() {
        this.activity.openSettingsMenu();
    }

    @Override
    public final void openKind(String kind) {
        // selectKind also switches to the catalog screen and rebuilds it.
        this.activity.selectKind(kind);
    }

    @Override
    public final void openGuide() {
        // The app has no guide overview; the guide is loaded from an XMLTV address, so the tile
        // opens the EPG dialog, as the ⋮ menu's "EPG / TV rehberi" does.
        this.activity.showEpgDialog();
    }
}
