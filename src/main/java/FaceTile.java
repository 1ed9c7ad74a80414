/**
 * A colour-shaded software terrain tile built from faces: per vertex its position (relative to
 * the tile), colour and base light; per face its alpha and texture.
 */
public class FaceTile {
	public short vertexCount;
	public short faceCount;
	public short[] vertexX;
	public short[] vertexY;
	public short[] vertexZ;
	public int[] faceColor;
	public short[] faceBaseLight;
	public int[] faceAlpha;
	public short[] faceTextureId;
	public short[] faceTextureCoord;
}
