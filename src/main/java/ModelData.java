/**
 * A software terrain tile built from arbitrary faces: per vertex its position and shade, per
 * face its three vertex indices, colours and texture.
 */
public class ModelData {
	public int vertexCount;
	public int[] vertexX;
	public int[] vertexY;
	public int[] vertexZ;
	public short[] vertexShade;
	public int faceCount;
	public short[] faceA;
	public short[] faceB;
	public short[] faceC;
	public int[] faceColor;
	public int[] faceColor2;
	public short[] faceTexture;
	public short[] faceTextureCoord;
}
