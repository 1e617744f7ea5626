/*
 * Private state: a StageListener owner, an active flag, min and max coordinates, a line height and
 * MeshBuffers.
 */
package app.level;

public final class Placement
{
    private StageListener owner;
    private boolean active;
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;
    private int lineHeight;
    private MeshBuffers handler;
}
