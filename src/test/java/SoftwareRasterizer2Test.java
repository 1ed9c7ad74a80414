/*
 * Tests SoftwareRasterizer2's rotated, centred, inset, tiled and colour-mode draws through
 * TexelSprite, whose span and image hooks copy distinct texel values into a 32x32 surface, so each
 * pixel shows which texel landed there. Hooks the tests never reach throw. lastMode and lastBlend
 * record whether setBlendMode ran and with what. JUnit builds a new test instance per method, so
 * every test starts from a blank surface and a fresh sprite.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SoftwareRasterizer2Test {
	/**
	 * No class extends SoftwareRasterizer2, so this one does the spans: it walks the
	 * box and gradients computeEdges leaves in the statics and copies the texel under each pixel.
	 */
	static class TexelSprite extends SoftwareRasterizer2 {
		int[] texels;
		/**
		 * The value -1 means setBlendMode never ran; the scale-zero and colour-mode tests rely on
		 * it.
		 */
		int lastMode = -1;
		int lastBlend = -1;

		TexelSprite(RasterSurface surface, int width, int height) {
			super(surface, width, height);
			texels = new int[width * height];
			// 0x100 + index keeps every texel non-zero and distinct, so an unwritten pixel (0)
			// never matches a texel.
			for (int i = 0; i < texels.length; i++)
				texels[i] = 0x100 + i;
		}

		int texel(int u, int v) {
			return texels[v * innerWidth + u];
		}

		@Override
		public void setBlendMode(int mode, int blend) {
			lastMode = mode;
			lastBlend = blend;
			// u and v are 12-bit fixed point; each column adds wStart and vStep, and each row adds
			// gradientA and gradientB to the row start. The loops run -maxY rows and -maxX
			// columns, so those statics hold negated counts. Texels falling outside the image are
			// skipped.
			int u0 = gradientC + uStep;
			int v0 = gradientD + uStart;
			for (int row = 0; row < -maxY; row++) {
				int u = u0;
				int v = v0;
				for (int column = 0; column < -maxX; column++) {
					int tu = u >> 12;
					int tv = v >> 12;
					if (tu >= 0 && tu < innerWidth && tv >= 0 && tv < innerHeight)
						surface.pixels[pixelStart + row * surfacePitch + column] = texel(tu, tv);
					u += wStart;
					v += vStep;
				}
				u0 += gradientA;
				v0 += gradientB;
			}
		}

		@Override
		public void drawImage(int x, int y, int mode, int color, int blend) {
			for (int v = 0; v < innerHeight; v++)
				for (int u = 0; u < innerWidth; u++) {
					int px = x + u;
					int py = y + v;
					// Clip maxima are exclusive.
					if (px >= surface.clipMinX && px < surface.clipMaxX && py >= surface.clipMinY && py < surface.clipMaxY)
						surface.pixels[py * surface.pitch + px] = texel(u, v);
				}
		}

		@Override
		public void drawZoomed(int x, int y, ZoomState zoom, int offsetX, int offsetY) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void setColor(int x, int y, int color) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void setClipInsets(int x, int y, int width, int height, int offsetX, int offsetY) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void drawSub(int x, int y, int width, int height, int mode, int color, int blend) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void rasterizeSpan(int[] xs, int[] ys, int offsetX, int offsetY) {
			throw new UnsupportedOperationException();
		}
	}

	RasterSurface surface = new RasterSurface(new int[32 * 32], 32, 32);
	TexelSprite sprite = new TexelSprite(surface, 4, 4);

	int pixel(int x, int y) {
		return surface.pixels[y * 32 + x];
	}

	@Test
	public void unrotatedDrawCopiesTheImageWithTheAnchorAtThePoint() {
		// 4096 with angle 0 copies the 4x4 image pixel for pixel with its top-left at (10, 10);
		// the span hook receives mode 0 and blend 1.
		sprite.drawRotatedColor(10, 10, 0, 0, 4096, 0, 0, 0, 1);
		for (int v = 0; v < 4; v++)
			for (int u = 0; u < 4; u++)
				assertEquals(sprite.texel(u, v), pixel(10 + u, 10 + v));
		assertEquals(0, pixel(14, 10));
		assertEquals(0, pixel(10, 14));
		assertEquals(0, sprite.lastMode);
		assertEquals(1, sprite.lastBlend);
	}

	@Test
	public void quarterTurnSendsTheTopEdgeUpward() {
		// 16384 is a quarter of 65536: texel (0, 0) lands on (20, 9), texel (3, 0) on (20, 6), and
		// the anchor's own row stays empty.
		sprite.drawRotatedColor(20, 10, 0, 0, 4096, 16384, 0, 0, 1);
		// texel (u, v) lands on pixel (20 + v, 9 - u)
		for (int v = 0; v < 4; v++)
			for (int u = 0; u < 4; u++)
				assertEquals(sprite.texel(u, v), pixel(20 + v, 9 - u));
		assertEquals(0, pixel(20, 10));
	}

	@Test
	public void scaleZeroDrawsNothing() {
		// With scale zero, no span is drawn and no pixel changes.
		sprite.drawCentered(10, 10, 0, 0);
		assertEquals(-1, sprite.lastMode);
		assertArrayEquals(new int[32 * 32], surface.pixels);
	}

	@Test
	public void insetsShrinkTheQuadToTheInnerImage() {
		// a 4x4 image padded to 8x8 drawn at (0, 0) covers pixels 2..5 only
		sprite.setInsets(2, 2, 2, 2);
		sprite.drawRotatedColor(0, 0, 0, 0, 4096, 0, 0, 0, 1);
		assertEquals(sprite.texel(0, 0), pixel(2, 2));
		assertEquals(sprite.texel(3, 3), pixel(5, 5));
		assertEquals(0, pixel(1, 2));
		assertEquals(0, pixel(6, 5));
	}

	@Test
	public void fillRegionTilesClipsAtTheAreaEndAndRestoresTheClip() {
		// The 4x4 image tiles the area from (1, 2) across x 1..10 and y 2..7. Pixel (9, 6) is
		// offset (8, 4), which wraps to texel (0, 0); pixel (10, 7) is offset (9, 5), giving texel
		// (1, 1).
		sprite.fillRegion(1, 2, 10, 6, 0, 0, 1);
		assertEquals(sprite.texel(0, 0), pixel(1, 2));
		assertEquals(sprite.texel(0, 0), pixel(9, 6));
		assertEquals(sprite.texel(1, 1), pixel(10, 7));
		assertEquals(0, pixel(11, 7));
		assertEquals(0, pixel(10, 8));
		int[] clip = new int[4];
		surface.saveClip(clip);
		assertArrayEquals(new int[] { 0, 0, 32, 32 }, clip);
	}

	@Test
	public void colourModeTwoPremultipliesAndOtherModesMakeNoCall() {
		// Mode 2 with 0x80FF0000 stores alpha 128 and red premultiplied as 0xFF * 128 >> 8 = 0x7F.
		// The mode 3 call below makes no setBlendMode call.
		sprite.fillQuadColor(0, 0, 4, 0, 0, 4, 2, 0x80FF0000, 1);
		assertEquals(2, sprite.lastMode);
		assertEquals(1, sprite.lastBlend);
		assertEquals(128, SoftwareRasterizer2.alphaB);
		assertEquals(0x7F0000, SoftwareRasterizer2.blendTemp);
		sprite.lastMode = -1;
		sprite.fillQuadColor(0, 0, 4, 0, 0, 4, 3, 0, 1);
		assertEquals(-1, sprite.lastMode);
	}

	@Test(expected = IllegalStateException.class)
	public void lockedSurfaceRefusesDraws() {
		// A locked surface makes the draw throw instead of writing pixels.
		surface.locked = true;
		sprite.drawRotatedColor(10, 10, 0, 0, 4096, 0, 0, 0, 1);
	}
}
