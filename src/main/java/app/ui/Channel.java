package app.ui;

import java.util.Locale;

/**
 * An immutable playlist entry. Blank names and groups get defaults, and null text fields become
 * "".
 */
public final class Channel {

    // MIME type when the producer knows it (an HLS link given as a list); "" lets playItem infer it.
    public final String mimeType;
    public final String name;
    public final String url;
    public final String group;
    // Picture URL: the M3U tvg-logo, or the Xtream stream icon or cover.
    public final String logo;
    // EPG channel key: the M3U tvg-id, or the Xtream epg_channel_id.
    public final String tvgId;
    public final String searchText;
    public final int type;

    public Channel(
            int type,
            String name,
            String url,
            String group,
            String logo,
            String tvgId
    ) {
        // This constructor always gives an empty MIME type.
        this(
                name,
                url,
                group,
                logo,
                tvgId,
                type,
                ""
        );
    }

    public Channel(
            String name,
            String url,
            String group,
            String logo,
            String tvgId,
            int type,
            String mimeType
    ) {
        this.mimeType = mimeType;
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

        this.logo =
                logo == null ? "" : logo.trim();

        this.tvgId =
                tvgId == null ? "" : tvgId.trim();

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
            String lowerGroup =
                    this.group.toLowerCase(Locale.ROOT);

            if (lowerGroup.contains("dizi")
                    || lowerGroup.contains("series")
                    || lowerGroup.contains("episodes")
                    || lowerGroup.contains("serial")) {
                this.type = 3;
            } else if (lowerGroup.contains("film")
                    || lowerGroup.contains("movie")
                    || lowerGroup.contains("vod")
                    || lowerGroup.contains("cinema")) {
                this.type = 2;
            } else {
                this.type = 1;
            }
        }
    }
}
