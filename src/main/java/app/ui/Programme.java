/*
 * Immutable record of one XMLTV programme. XmltvHandler fills in its title, description and parsed
 * start and stop, and only keeps entries whose stop is after a positive start.
 */
package app.ui;

public final class Programme {

    public final String title;
    public final String description;
    public final long start;
    public final long stop;

    public Programme(
            String title,
            String description,
            long start,
            long stop
    ) {
        this.title = title;
        this.description = description;
        this.start = start;
        this.stop = stop;
    }
}
