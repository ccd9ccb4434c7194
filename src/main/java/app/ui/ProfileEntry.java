package app.ui;

/**
 * One playlist profile as the profile manager lists it. Id 0 is the main list; the others are the
 * additional profiles the user created.
 */
public final class ProfileEntry {
    public final int id;
    public final String name;

    public ProfileEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
