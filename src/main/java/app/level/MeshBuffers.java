/*
 * Holds three int arrays, all null until assigned, and the listener passed to the constructor as
 * owner.
 */
package app.level;

public final class MeshBuffers {
    public int[] indices = null;
    public int[] weights = null;
    public int[] offsets = null;
    private int count;
    public StageListener owner = null;

    public MeshBuffers(StageListener owner) {
        this.owner = owner;
    }
}
