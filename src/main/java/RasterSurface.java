/**
 * The software toolkit's target: a pixels array of packed RGB ints, pitch entries a row, and the
 * clip rectangle draws keep to (min inclusive, max exclusive).
 */
public class RasterSurface {
	public int[] pixels;
	public int pitch;
	public int height;
	public int clipMinX;
	public int clipMinY;
	public int clipMaxX;
	public int clipMaxY;
	public boolean locked;

	public RasterSurface(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.pitch = width;
		this.height = height;
		clipMaxX = width;
		clipMaxY = height;
	}

	public boolean isLocked() {
		return locked;
	}

	public void saveClip(int[] clip) {
		clip[0] = clipMinX;
		clip[1] = clipMinY;
		clip[2] = clipMaxX;
		clip[3] = clipMaxY;
	}

	// Keeps the new rectangle inside the surface.
	public void setClip(int minX, int minY, int maxX, int maxY) {
		clipMinX = minX < 0 ? 0 : minX;
		clipMinY = minY < 0 ? 0 : minY;
		clipMaxX = maxX > pitch ? pitch : maxX;
		clipMaxY = maxY > height ? height : maxY;
	}

	// Puts back a rectangle taken by saveClip as it was.
	public void restoreClip(int minX, int minY, int maxX, int maxY) {
		clipMinX = minX;
		clipMinY = minY;
		clipMaxX = maxX;
		clipMaxY = maxY;
	}
}
