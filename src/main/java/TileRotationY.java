/** Rotation of tile positions inside an 8x8 zone, the y half (SourceHolder.rotateOrientation is the x half). */
public class TileRotationY {

	/**
	 * The new y of the zone-local tile x, y after turning the zone rotation quarter turns
	 * clockwise: 0 keeps y, 1 gives 7 - x, 2 gives 7 - y and 3 gives x.
	 */
	public static int rotateY(boolean flag, int x, int y, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return y;
		if (rotation == 1)
			return 7 - x;
		if (rotation == 2)
			return 7 - y;
		return x;
	}
}
