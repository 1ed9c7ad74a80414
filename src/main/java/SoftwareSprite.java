/**
 * The software toolkit's sprite: innerWidth by innerHeight pixels drawn into its RasterSurface.
 * With alpha the pixels are ARGB; without, they are RGB and 0 is transparent. Draws take a mode
 * (0 plain, 1 tinted by the colour, whose top byte also scales alpha, 2 mixed toward the colour
 * by its top byte) and a blend (0 copy, 1 alpha blend, 2 additive).
 */
public class SoftwareSprite extends SoftwareRasterizer2 {
	public int[] pixels;
	public boolean hasAlpha;
	public int drawMode;
	public int drawBlend;

	public SoftwareSprite(RasterSurface surface, int[] pixels, int width, int height, boolean hasAlpha) {
		super(surface, width, height);
		this.pixels = pixels;
		this.hasAlpha = hasAlpha;
	}

	// Sets up the colour state the per-pixel combine reads, the same way fillQuadColor does.
	public void setColour(int mode, int argb) {
		color = argb;
		if (mode != 0) {
			alphaA = argb >>> 24;
			invAlphaA = 256 - alphaA;
			if (mode == 1) {
				colorR = (argb & 0xff0000) >> 16;
				colorG = (argb & 0xff00) >> 8;
				colorB = argb & 0xff;
			} else {
				alphaB = argb >>> 24;
				invAlphaB = 256 - alphaB;
				int redBlue = (argb & 0xff00ff) * invAlphaB & 0xff00ff00;
				int green = (argb & 0xff00) * invAlphaB & 0xff0000;
				blendTemp = (redBlue | green) >>> 8;
			}
		}
	}

	// Combines sprite texel src into surface pixel index under the current mode and blend.
	public void plot(int index, int src) {
		int alpha;
		if (hasAlpha) {
			alpha = src >>> 24;
		} else {
			alpha = src == 0 ? 0 : 255;
		}
		if (alpha == 0) {
			return;
		}
		int rgb = src & 0xffffff;
		if (drawMode == 1) {
			int r = ((rgb >> 16 & 0xff) * colorR) >> 8;
			int g = ((rgb >> 8 & 0xff) * colorG) >> 8;
			int b = ((rgb & 0xff) * colorB) >> 8;
			rgb = r << 16 | g << 8 | b;
			alpha = alpha * alphaA >> 8;
		} else if (drawMode == 2) {
			int redBlue = (rgb & 0xff00ff) * alphaB & 0xff00ff00;
			int green = (rgb & 0xff00) * alphaB & 0xff0000;
			rgb = ((redBlue | green) >>> 8) + blendTemp;
		}
		int[] dest = surface.pixels;
		if (drawBlend == 0) {
			dest[index] = rgb;
		} else if (drawBlend == 1) {
			dest[index] = RasterSurface.blend(dest[index], rgb, alpha);
		} else {
			dest[index] = RasterSurface.add(dest[index], rgb, alpha);
		}
	}

	@Override
	public void drawImage(int x, int y, int mode, int argb, int blend) {
		drawSub(x, y, getWidth(), getHeight(), mode, argb, blend);
	}

	// Draws the full size (insets included) stretched to width by height at x, y.
	@Override
	public void drawSub(int x, int y, int width, int height, int mode, int argb, int blend) {
		if (surface.isLocked()) {
			throw new IllegalStateException();
		}
		if (width <= 0 || height <= 0) {
			return;
		}
		setColour(mode, argb);
		drawMode = mode;
		drawBlend = blend;
		int fullWidth = getWidth();
		int fullHeight = getHeight();
		int startX = x < surface.clipMinX ? surface.clipMinX : x;
		int startY = y < surface.clipMinY ? surface.clipMinY : y;
		int endX = x + width > surface.clipMaxX ? surface.clipMaxX : x + width;
		int endY = y + height > surface.clipMaxY ? surface.clipMaxY : y + height;
		for (int py = startY; py < endY; py++) {
			int sy = (py - y) * fullHeight / height - topInset;
			if (sy < 0 || sy >= innerHeight) {
				continue;
			}
			int row = py * surface.pitch;
			for (int px = startX; px < endX; px++) {
				int sx = (px - x) * fullWidth / width - leftInset;
				if (sx >= 0 && sx < innerWidth) {
					plot(row + px, pixels[sx + sy * innerWidth]);
				}
			}
		}
	}

	// Plain draw kept to the rows of a mask; mask row r spans xs[r] to xs[r] + widths[r],
	// measured from offsetX, offsetY.
	@Override
	public void drawZoomed(int x, int y, ZoomState zoom, int offsetX, int offsetY) {
		if (surface.isLocked()) {
			throw new IllegalStateException();
		}
		ZoomStateSub mask = (ZoomStateSub) zoom;
		drawMode = 0;
		drawBlend = 1;
		x += leftInset;
		y += topInset;
		for (int sy = 0; sy < innerHeight; sy++) {
			int py = y + sy;
			int maskRow = py - offsetY;
			if (py < surface.clipMinY || py >= surface.clipMaxY || maskRow < 0 || maskRow >= mask.rowOffsets.length) {
				continue;
			}
			int maskStart = offsetX + mask.rowOffsets[maskRow];
			int maskEnd = maskStart + mask.rowWidths[maskRow];
			for (int sx = 0; sx < innerWidth; sx++) {
				int px = x + sx;
				if (px >= surface.clipMinX && px < surface.clipMaxX && px >= maskStart && px < maskEnd) {
					plot(px + py * surface.pitch, pixels[sx + sy * innerWidth]);
				}
			}
		}
	}

	// Called by fillQuadColor after computeEdges: walks the box it found, mapping each pixel back
	// to a texel through the gradients.
	@Override
	public void setBlendMode(int mode, int blend) {
		drawMode = mode;
		drawBlend = blend;
		rasterize(null, null, 0, 0);
	}

	@Override
	public void rasterizeSpan(int[] xs, int[] widths, int offsetX, int offsetY) {
		drawMode = 0;
		drawBlend = 1;
		rasterize(xs, widths, offsetX, offsetY);
	}

	public void rasterize(int[] xs, int[] widths, int offsetX, int offsetY) {
		int rows = -maxY;
		int columns = -maxX;
		for (int r = 0; r < rows; r++) {
			int u = gradientC + r * gradientA + uStep;
			int v = gradientD + r * gradientB + uStart;
			int index = pixelStart + r * surfacePitch;
			int spanStart = 0;
			int spanEnd = columns;
			if (xs != null) {
				int maskRow = r + offsetY - rows;
				if (maskRow < 0 || maskRow >= xs.length) {
					continue;
				}
				spanStart = xs[maskRow] - offsetX;
				spanEnd = spanStart + widths[maskRow];
			}
			for (int c = 0; c < columns; c++) {
				int sx = u >> 12;
				int sy = v >> 12;
				if (c >= spanStart && c < spanEnd && sx >= 0 && sx < innerWidth && sy >= 0 && sy < innerHeight) {
					plot(index + c, pixels[sx + sy * innerWidth]);
				}
				u += wStart;
				v += vStep;
			}
		}
		// The box is used up, so a later draw whose box is empty finds nothing to walk.
		maxX = 0;
		maxY = 0;
	}

	@Override
	public void setColor(int x, int y, int argb) {
		pixels[x + y * innerWidth] = argb;
	}

	// Copies width by height surface pixels from x, y into the sprite at offsetX, offsetY.
	@Override
	public void setClipInsets(int x, int y, int width, int height, int offsetX, int offsetY) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				int pixel = surface.pixels[x + column + (y + row) * surface.pitch];
				pixels[offsetX + column + (offsetY + row) * innerWidth] = hasAlpha ? pixel | 0xff000000 : pixel;
			}
		}
	}
}
