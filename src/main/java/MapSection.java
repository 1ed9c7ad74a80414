/**
 * One section of a world-map area: the map tiles of level plane from (srcMinX, srcMinZ) to
 * (srcMaxX, srcMaxZ) are shown on the world map at (x2, z2) to (y2, level), the destination
 * rectangle's minimum and maximum corners.
 */
public class MapSection extends Node {
	public int plane;
	public int srcMinX;
	public int srcMinZ;
	public int srcMaxX;
	public int srcMaxZ;
	public int x2;
	public int z2;
	public int y2;
	public int level;

	public MapSection(int plane, int srcMinX, int srcMinZ, int srcMaxX, int srcMaxZ, int dstMinX, int dstMinZ, int dstMaxX, int dstMaxZ) {
		this.plane = plane;
		this.srcMinX = srcMinX;
		this.srcMinZ = srcMinZ;
		this.srcMaxX = srcMaxX;
		this.srcMaxZ = srcMaxZ;
		this.x2 = dstMinX;
		this.z2 = dstMinZ;
		this.y2 = dstMaxX;
		this.level = dstMaxZ;
	}

	/** True when the map tile x, z lies in the source rectangle. */
	public boolean contains(int x, int guard, int z) {
		return x >= srcMinX && x <= srcMaxX && z >= srcMinZ && z <= srcMaxZ;
	}

	/** True when the map tile x, z of the given level lies in the source rectangle. */
	public boolean tryHit(byte guard, int plane, int x, int z) {
		return plane == this.plane && contains(x, 1, z);
	}

	/** True when the world-map position x, z lies in the destination rectangle. */
	public boolean hasEntry(byte guard, int x, int z) {
		return x >= x2 && x <= y2 && z >= z2 && z <= level;
	}

	/**
	 * Writes the world-map position of the map tile x, z: out = {plane, z, x}, the order
	 * BlurOperation.advanceLoading reads (its x from out[2], against the x2 and y2 bounds).
	 */
	public void fill(int[] out, int guard, int x, int z) {
		out[0] = plane;
		out[1] = z - srcMinZ + z2;
		out[2] = x - srcMinX + x2;
	}

	/** Writes the map tile shown at the world-map position x, z: out = {plane, z, x}, as fill. */
	public void fillAt(int[] out, int z, int guard, int x) {
		out[0] = plane;
		out[1] = z - z2 + srcMinZ;
		out[2] = x - x2 + srcMinX;
	}
}
