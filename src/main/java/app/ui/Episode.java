package app.ui;

/**
 * One series episode from the Xtream series info. Season 0 or below means the provider gave no
 * season; the season picker lists those under "Diğer bölümler".
 */
public final class Episode {
    public final int season;
    public final String title;
    public final String url;

    public Episode(int season, String title, String url) {
        this.season = season;
        this.title = title;
        this.url = url;
    }
}
