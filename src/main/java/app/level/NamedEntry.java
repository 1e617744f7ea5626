/*
 * Label and index record; the archive argument is not stored, and only the two-argument
 * constructor sets label.
 */
package app.level;

public final class NamedEntry {
    public String label;
    public int index;
    private int flags;
    private ResourceArchive source;

    public NamedEntry(ResourceArchive archive) {}

    public NamedEntry(ResourceArchive archive, String label) {
        this.label = label;
    }
}
