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

	// The RGB of a 16-bit HSL colour: the shared palette once it is built, else computed.
	public static int paletteRgb(int hsl) {
		int[] palette = PaletteHolder.palette;
		return palette != null ? palette[hsl & 0xffff] : hslToRgb(hsl & 0xffff);
	}

	// Gouraud triangle over HSL corner colours (ys first, then xs, as the ground passes them).
	public void drawGouraudTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int hsl1, int hsl2, int hsl3) {
		fillShaded(x1, y1, x2, y2, x3, y3, paletteRgb(hsl1), paletteRgb(hsl2), paletteRgb(hsl3));
	}

	// Gouraud triangle over RGB corner colours.
	public void drawTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int rgb1, int rgb2, int rgb3) {
		fillShaded(x1, y1, x2, y2, x3, y3, rgb1, rgb2, rgb3);
	}

	// One colour over the whole triangle (the fog colour of a tile beyond the fog).
	public void drawFoggedTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int rgb) {
		fillShaded(x1, y1, x2, y2, x3, y3, rgb, rgb, rgb);
	}

	/**
	 * A textured triangle. The texture lies on the plane of the view-space points P, M and N
	 * (texture origin, end of u, end of v); each pixel takes the texel where its view ray meets
	 * that plane, darkened by the corners' lightness (0 to 127) interpolated across the triangle.
	 */
	public void drawTexturedTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int shade1, int shade2, int shade3, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, short texture) {
		fillTextured(x1, y1, x2, y2, x3, y3, shade1, shade2, shade3, 0, 0, 0, 0, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	public void drawTexturedTriangle(int y1, int y2, int y3, int x1, int x2, int x3, short shade1, short shade2, short shade3, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, short texture) {
		fillTextured(x1, y1, x2, y2, x3, y3, shade1 & 0xffff, shade2 & 0xffff, shade3 & 0xffff, 0, 0, 0, 0, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	// A textured triangle faded toward fogColour by each corner's fog amount (0 to 255).
	public void drawFadedTexturedTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int fogColour, int fog1, int fog2, int fog3, int shade1, int shade2, int shade3, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, short texture) {
		fillTextured(x1, y1, x2, y2, x3, y3, shade1, shade2, shade3, fogColour, fog1, fog2, fog3, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	// The alpha the ground draws at: 255 less the current translucency.
	public int drawAlpha() {
		return 255 - (translucency & 0xff);
	}

	public void plotBlended(int index, int rgb, int alpha) {
		RasterSurface surface = context;
		surface.pixels[index] = alpha >= 255 ? rgb : RasterSurface.blend(surface.pixels[index], rgb, alpha);
	}

	// Fills the triangle with RGB colours interpolated from its corners.
	public void fillShaded(int x1, int y1, int x2, int y2, int x3, int y3, int rgb1, int rgb2, int rgb3) {
		RasterSurface surface = context;
		int area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
		if (area == 0) {
			return;
		}
		int minX = Math.max(surface.clipMinX, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(surface.clipMaxX - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(surface.clipMinY, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(surface.clipMaxY - 1, Math.max(y1, Math.max(y2, y3)));
		int alpha = drawAlpha();
		triangleCount++;
		surface.polygonCount++;
		for (int y = minY; y <= maxY; y++) {
			int row = y * surface.pitch;
			for (int x = minX; x <= maxX; x++) {
				long w1 = (long) (x2 - x) * (y3 - y) - (long) (x3 - x) * (y2 - y);
				long w2 = (long) (x3 - x) * (y1 - y) - (long) (x1 - x) * (y3 - y);
				long w3 = area - w1 - w2;
				if (area > 0 ? w1 < 0 || w2 < 0 || w3 < 0 : w1 > 0 || w2 > 0 || w3 > 0) {
					continue;
				}
				int red = (int) (((rgb1 >> 16 & 0xff) * w1 + (rgb2 >> 16 & 0xff) * w2 + (rgb3 >> 16 & 0xff) * w3) / area);
				int green = (int) (((rgb1 >> 8 & 0xff) * w1 + (rgb2 >> 8 & 0xff) * w2 + (rgb3 >> 8 & 0xff) * w3) / area);
				int blue = (int) (((rgb1 & 0xff) * w1 + (rgb2 & 0xff) * w2 + (rgb3 & 0xff) * w3) / area);
				plotBlended(row + x, red << 16 | green << 8 | blue, alpha);
			}
		}
	}

	// Texture pixels by id, from the toolkit's texture source (null until it can supply them).
	public static java.util.Map<Integer, int[]> texturePixels = new java.util.HashMap<Integer, int[]>();

	public int[] getTexturePixels(int id) {
		int[] pixels = texturePixels.get(id);
		PaletteGenerator source = context.listener;
		if (pixels == null && source != null && source.hasCapacity((byte) 109, id)) {
			int size = source.loadFrame((byte) -88, id).fifthFlag ? 64 : 128;
			pixels = source.createPalette(false, id, size, 0.7F, 1580, size);
			texturePixels.put(id, pixels);
		}
		return pixels;
	}

	public void fillTextured(int x1, int y1, int x2, int y2, int x3, int y3, int shade1, int shade2, int shade3, int fogColour, int fog1, int fog2, int fog3, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		int[] texels = texture < 0 ? null : getTexturePixels(texture);
		if (texels == null) {
			// Until the texture is loaded the corners' lightness shades a grey.
			int grey1 = shadeGrey(shade1, fogColour, fog1);
			int grey2 = shadeGrey(shade2, fogColour, fog2);
			int grey3 = shadeGrey(shade3, fogColour, fog3);
			fillShaded(x1, y1, x2, y2, x3, y3, grey1, grey2, grey3);
			return;
		}
		RasterSurface surface = context;
		int area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
		if (area == 0) {
			return;
		}
		int size = (int) Math.sqrt(texels.length);
		// u runs from P to M and v from P to N.
		float ux = mx - px, uy = my - py, uz = mz - pz;
		float vx = nx - px, vy = ny - py, vz = nz - pz;
		int minX = Math.max(surface.clipMinX, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(surface.clipMaxX - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(surface.clipMinY, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(surface.clipMaxY - 1, Math.max(y1, Math.max(y2, y3)));
		int alpha = drawAlpha();
		triangleCount++;
		surface.polygonCount++;
		for (int y = minY; y <= maxY; y++) {
			int row = y * surface.pitch;
			for (int x = minX; x <= maxX; x++) {
				long w1 = (long) (x2 - x) * (y3 - y) - (long) (x3 - x) * (y2 - y);
				long w2 = (long) (x3 - x) * (y1 - y) - (long) (x1 - x) * (y3 - y);
				long w3 = area - w1 - w2;
				if (area > 0 ? w1 < 0 || w2 < 0 || w3 < 0 : w1 > 0 || w2 > 0 || w3 > 0) {
					continue;
				}
				// The view ray through the pixel, (dx, dy, 1), meets P + u U + v V where
				// u U + v V - t D = -P; solved by Cramer's rule.
				float dx = (float) (x - centerX) / surface.focalX;
				float dy = (float) (y - centerY) / surface.focalY;
				float det = ux * (vy * -1.0F - -dy * vz) - vx * (uy * -1.0F - -dy * uz) + -dx * (uy * vz - vy * uz);
				if (det == 0.0F) {
					continue;
				}
				float rx = -px, ry = -py, rz = -pz;
				float u = (rx * (vy * -1.0F - -dy * vz) - vx * (ry * -1.0F - -dy * rz) + -dx * (ry * vz - vy * rz)) / det;
				float v = (ux * (ry * -1.0F - -dy * rz) - rx * (uy * -1.0F - -dy * uz) + -dx * (uy * rz - ry * uz)) / det;
				int tu = ((int) (u * size) % size + size) % size;
				int tv = ((int) (v * size) % size + size) % size;
				int texel = texels[tu + tv * size];
				int shade = (int) ((shade1 * w1 + shade2 * w2 + shade3 * w3) / area);
				int red = Math.min(255, (texel >> 16 & 0xff) * shade >> 7);
				int green = Math.min(255, (texel >> 8 & 0xff) * shade >> 7);
				int blue = Math.min(255, (texel & 0xff) * shade >> 7);
				int rgb = red << 16 | green << 8 | blue;
				int fog = (int) ((fog1 * w1 + fog2 * w2 + fog3 * w3) / area);
				if (fog > 0) {
					rgb = RasterSurface.blend(rgb, fogColour, Math.min(255, fog));
				}
				plotBlended(row + x, rgb, alpha);
			}
		}
	}

	public static int shadeGrey(int shade, int fogColour, int fog) {
		int level = Math.min(255, Math.max(0, shade * 2));
		int rgb = level << 16 | level << 8 | level;
		return fog > 0 ? RasterSurface.blend(rgb, fogColour, Math.min(255, fog)) : rgb;
	}
}
