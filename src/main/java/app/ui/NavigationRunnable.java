package app.ui;

/**
 * One home-screen target, picked by code. The wide and narrow layouts of HomeMenuView use
 * different codes for the same tile (Canlı TV 6/10, Filmler 7/1, Diziler 8/2, Favoriler 9/4), so
 * both codes of a pair must lead to the same tab.
 */
public final class NavigationRunnable implements Runnable {
    public final NavigationHost host;
    public final int code;

    public NavigationRunnable(NavigationHost host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                this.host.openSources();
                return;
            case 1:
            case 7:
                this.host.openKind("Filmler");
                return;
            case 2:
            case 8:
                this.host.openKind("Diziler");
                return;
            case 3:
                this.host.openGuide();
                return;
            case 4:
            case 9:
                this.host.openKind("Favoriler");
                return;
            case 5:
                this.host.openSettings();
                return;
            case 6:
            case 10:
                // MainActivity's tab key is "Canlı", not the tile's label "Canlı TV".
                this.host.openKind("Canl\u0131");
                return;
            default:
                return;
        }
    }
}
