/** A particle affector definition (kind, range, cone, falloff, strength, push mode), and the opacity of each tile overlay edge. */
public class ViewBounds {
	// The nearest feature distance of CellularNoise's current pixel.
	public static int nearestDistance;
	public static int[] overlayOpacities = new int[8];
	public int id;
	public int kind;
	public long rangeSquared;
	public int scale;
	public int minDot;
	public int falloff;
	public int strength;
	public int mode;
	public int spaceFlag;
	public int offsetX;
	public int dirY;
	public int offsetZ;
}
