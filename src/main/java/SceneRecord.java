/**
 * Mutable holder for scene position, size, flags, texture id and offset.
 */
public class SceneRecord {
    public int startX;
    public byte flags;
    public int height;
    public short textureId;
    public int startY;
    public int offset;
    public int width;

    public SceneRecord() {
        offset = 0;
    }
}
