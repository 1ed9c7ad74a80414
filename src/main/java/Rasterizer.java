/**
 * The software toolkit's triangle filler: flat-coloured triangles in screen space, kept to the
 * toolkit's clip and, while the toolkit's depth test is on, to its depth buffer.
 */
public class Rasterizer {
	public RasterSurface context;
	public int triangleCount;
	public int centerX;
	public int centerY;
	public int clipMax;
	public boolean clipped;
	public int translucency;
	public boolean frameReady;

	// centerX and centerY are the projection centre; clipMax is the last x inside the surface.
	public Rasterizer(RasterSurface context) {
		this.context = context;
		clipMax = context.pitch - 1;
	}

	// Converts a 16-bit HSL colour (6 bits hue, 3 saturation, 7 lightness) to RGB.
	public static int hslToRgb(int hsl) {
		double hue = (double) (hsl >> 10 & 63) / 64.0D + 0.0078125D;
		double saturation = (double) (hsl >> 7 & 7) / 8.0D + 0.0625D;
		double lightness = (double) (hsl & 127) / 128.0D;
		double red = lightness;
		double green = lightness;
		double blue = lightness;
		if (saturation != 0.0D) {
			double q = lightness < 0.5D ? lightness * (1.0D + saturation) : lightness + saturation - lightness * saturation;
			double p = 2.0D * lightness - q;
			red = hueToChannel(p, q, hue + 1.0D / 3.0D);
			green = hueToChannel(p, q, hue);
			blue = hueToChannel(p, q, hue - 1.0D / 3.0D);
		}
		return (int) (red * 255.0D) << 16 | (int) (green * 255.0D) << 8 | (int) (blue * 255.0D);
	}

	// Scales each channel of rgb by factor, saturating at 255.
	public static int scaleColour(int rgb, float factor) {
		int red = Math.min(255, (int) ((float) (rgb >> 16 & 0xff) * factor));
		int green = Math.min(255, (int) ((float) (rgb >> 8 & 0xff) * factor));
		int blue = Math.min(255, (int) ((float) (rgb & 0xff) * factor));
		return red << 16 | green << 8 | blue;
	}

	public static double hueToChannel(double p, double q, double t) {
		if (t < 0.0D) {
			t += 1.0D;
		}
		if (t > 1.0D) {
			t -= 1.0D;
		}
		if (6.0D * t < 1.0D) {
			return p + (q - p) * 6.0D * t;
		}
		if (2.0D * t < 1.0D) {
			return q;
		}
		if (3.0D * t < 2.0D) {
			return p + (q - p) * (2.0D / 3.0D - t) * 6.0D;
		}
		return p;
	}

	/**
	 * Fills the triangle with corners (x, y) at depths z in colour, blended by alpha (255 opaque).
	 * Pixels are covered when their centre lies inside, whichever way the corners wind.
	 */
	public void fillTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour, int alpha) {
		RasterSurface surface = context;
		int area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
		if (area == 0) {
			return;
		}
		int minX = Math.max(surface.clipMinX, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(surface.clipMaxX - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(surface.clipMinY, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(surface.clipMaxY - 1, Math.max(y1, Math.max(y2, y3)));
		if (minX > maxX || minY > maxY) {
			return;
		}
		boolean depthTest = surface.depthTest;
		if (depthTest && (surface.depthBuffer == null || surface.depthBuffer.length != surface.pixels.length)) {
			surface.clearDepthBuffer();
		}
		float[] depth = surface.depthBuffer;
		triangleCount++;
		surface.polygonCount++;
		for (int y = minY; y <= maxY; y++) {
			int row = y * surface.pitch;
			for (int x = minX; x <= maxX; x++) {
				int w1 = (x2 - x) * (y3 - y) - (x3 - x) * (y2 - y);
				int w2 = (x3 - x) * (y1 - y) - (x1 - x) * (y3 - y);
				int w3 = area - w1 - w2;
				if (area > 0 ? w1 < 0 || w2 < 0 || w3 < 0 : w1 > 0 || w2 > 0 || w3 > 0) {
					continue;
				}
				int index = row + x;
				if (depthTest) {
					float z = (w1 * z1 + w2 * z2 + w3 * z3) / (float) area;
					if (z >= depth[index]) {
						continue;
					}
					if (surface.depthWrite) {
						depth[index] = z;
					}
				}
				if (alpha >= 255) {
					surface.pixels[index] = colour;
				} else {
					surface.pixels[index] = RasterSurface.blend(surface.pixels[index], colour, alpha);
				}
			}
		}
	}
}
