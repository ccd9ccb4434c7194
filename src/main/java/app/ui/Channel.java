package app.ui;

import java.util.Locale;

/**
 * An immutable playlist entry. Blank names and groups get defaults, and null text fields become
 * "".
 */
public final class Channel {

    public final String id;
    public final String name;
    public final String url;
    public final String group;
    public final String epgId;
    public final String logo;
    public final String searchText;
    public final int type;

    public Channel(
            int type,
            String name,
            String url,
            String group,
            String epgId,
            String logo
    ) {
        // This constructor always gives an empty id.
        this(
                name,
                url,
                group,
                epgId,
                logo,
                type,
                ""
        );
    }

    public Channel(
            String name,
            String url,
            String group,
            String epgId,
            String logo,
            int type,
            String id
    ) {
        this.id = id;
        this.name =
                name == null || name.trim().isEmpty()
                        ? "İsimsiz Kanal"
                        : name.trim();

        this.url =
                url == null ? "" : url.trim();

        this.group =
                group == null || group.trim().isEmpty()
                        ? "Diğer"
                        : group.trim();

        this.epgId =
                epgId == null ? "" : epgId.trim();

        this.logo =
                logo == null ? "" : logo.trim();

        // Lowercased with Locale.ROOT so matching does not depend on the device locale, such as
        // the Turkish dotted/dotless i.
        this.searchText =
                (this.name + " " + this.group)
                        .toLowerCase(Locale.ROOT);

        // Type 0 means infer the type from the group. Series words are checked before film words,
        // so "film dizi" gives 3. Everything else becomes 1.
        if (type != 0) {
            this.type = type;
        } else {
            String g =
                    this.group.toLowerCase(Locale.ROOT);

            if (g.contains("dizi")
                    || g.contains("series")
                    || g.contains("episodes")
                    || g.contains("serial")) {
                this.type = 3;
            } else if (g.contains("film")
                    || g.contains("movie")
                    || g.contains("vod")
                    || g.contains("cinema")) {
                this.type = 2;
            } else {
                this.type = 1;
            }
        }
    }
}
