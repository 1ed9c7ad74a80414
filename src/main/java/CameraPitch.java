/** An occluder (a wall or floor plane that hides what is behind it), and the camera z position and caches kept beside it. */
public class CameraPitch {
	public static int cameraXOffset;
	public static BitReverser bitReverser = new BitReverser(64);
	public static BitReverser pitchReverser = new BitReverser(64);
	public static BitReverser modelCache = new BitReverser(64);
	public static BitReverser lockG = new BitReverser(64);
	public int type;
	public int direction;
	public int tileX1;
	public int tileX2;
	public int tileZ1;
	public int tileZ2;
	public int x1;
	public int x2;
	public int y1;
	public int y2;
	public int z1;
	public int z2;
	public int slopeX1;
	public int slopeX2;
	public int slopeY1;
	public int slopeY2;
	public int slopeZ1;
	public int slopeZ2;

	/** The same cache as bitReverser (swept with the region caches by AbstractNode). */
	public static BitReverser cache = bitReverser;
	/** The model scale (256 = 1) of type 4 and 5 objects by level (RangeTextureOp.getScaleFactor); unscaled until set. */
	public static int[] angleScales = { 256, 256, 256, 256 };
}
