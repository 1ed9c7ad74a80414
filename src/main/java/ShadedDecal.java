/**
 * The shadow image of an overlay tile of the GL ground (GlTerrain.takeEntity): a byte image the
 * tile's triangles are filled into, placed on the shadow map like a loc's shadow.
 */
public class ShadedDecal extends LayerState {
	/** How dark a covered pixel is. */
	public static final byte SHADE = 0x40;
	public OpenGlRenderer renderer;

	public ShadedDecal(OpenGlRenderer renderer, int width, int height) {
		this.renderer = renderer;
		this.width = width;
		this.height = height;
		pixels = new byte[width * height];
	}

	/** Whether the image has room for width by height pixels. */
	public boolean canReuse(int width, int height, byte guard) {
		return pixels.length >= width * height;
	}

	public void clear(int guard) {
		java.util.Arrays.fill(pixels, (byte) 0);
	}

	public void setBounds(int originX, int guard, int width, int height, int originY) {
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		if (pixels.length < width * height) {
			pixels = new byte[width * height];
		}
	}

	/** Fills the triangle (x1, y1), (x2, y2), (x3, y3), clipped to the image. */
	public void fillTriangle(int y1, int x1, int y2, byte guard, int y3, int x3, int x2) {
		int minY = Math.max(0, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(height - 1, Math.max(y1, Math.max(y2, y3)));
		int minX = Math.max(0, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(width - 1, Math.max(x1, Math.max(x2, x3)));
		int area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
		if (area == 0) {
			return;
		}
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				int w1 = (x2 - x) * (y3 - y) - (x3 - x) * (y2 - y);
				int w2 = (x3 - x) * (y1 - y) - (x1 - x) * (y3 - y);
				int w3 = (x1 - x) * (y2 - y) - (x2 - x) * (y1 - y);
				if (area > 0 ? w1 >= 0 && w2 >= 0 && w3 >= 0 : w1 <= 0 && w2 <= 0 && w3 <= 0) {
					pixels[x + y * width] = SHADE;
				}
			}
		}
	}
}
