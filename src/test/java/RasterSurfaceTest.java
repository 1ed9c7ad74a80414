/*
 * Exercises RasterSurface's software drawing on small pixel buffers: filling in copy and blend
 * modes, nested clipping, outline, line and circle draws, sprite draws over a background, and one
 * ground flag. Each test builds its own surface, so no drawn pixels carry over between them.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class RasterSurfaceTest {
	static RasterSurface surface(int width, int height) {
		// Row-major pixels with pitch equal to the width, which is why the tests address pixel (x,
		// y) as x + y * width.
		return new RasterSurface(new int[width * height], width, height);
	}

	@Test
	public void fillCopiesInModeZeroAndBlendsInModeOne() {
		RasterSurface s = surface(8, 8);
		s.drawPolygon(1, 1, 2, 2, 0x00ff0000, 0);
		// The fill covers columns 1 and 2 only, and the colour's zero alpha byte does not stop
		// mode 0 from writing its RGB.
		assertEquals(0xff0000, s.pixels[1 + 8]);
		assertEquals(0, s.pixels[3 + 8]);
		s.drawPolygon(1, 1, 1, 1, 0x800000ff, 1);
		int mixed = s.pixels[1 + 8];
		// Half-alpha blue over red in mode 1 leaves both channels above 0x70, near half of each.
		assertTrue((mixed >> 16 & 0xff) > 0x70 && (mixed & 0xff) > 0x70);
	}

	@Test
	public void theLightFlagsReachTheGround() {
		// the scene's ground flags, then its light flags (PositionedClipGrid): 0x8, textured
		// ground, lets water-like materials (types 4 and 8) draw translucent
		TerrainTable ground = (TerrainTable) surface(8, 8).createTerrain(1, 1, new int[2][2], null, 128, 0, 0x8);
		assertTrue(ground.isTranslucent(4));
	}

	@Test
	public void drawsAreKeptInsideTheClip() {
		RasterSurface s = surface(8, 8);
		// The second clip intersects the first, leaving x in [2, 4) and y in [2, 6); the
		// assertions probe each side of that box, and -1 lands as 0xffffff with its alpha byte
		// dropped.
		s.setClip(2, 2, 6, 6);
		s.restrictClip(0, 0, 4, 8);
		s.drawPolygon(0, 0, 8, 8, -1, 0);
		assertEquals(0, s.pixels[1 + 2 * 8]);
		assertEquals(0xffffff, s.pixels[2 + 2 * 8]);
		assertEquals(0xffffff, s.pixels[3 + 5 * 8]);
		assertEquals(0, s.pixels[4 + 2 * 8]);
		assertEquals(0, s.pixels[2 + 6 * 8]);
	}

	@Test
	public void outlineLineAndCircle() {
		RasterSurface s = surface(16, 16);
		// A 4 by 3 outline from (2, 2): corners (2, 2) and (5, 4) are drawn, while the inner pixel
		// (3, 3) stays empty.
		s.drawSprite(2, 2, 4, 3, -1, 0);
		assertEquals(0xffffff, s.pixels[2 + 2 * 16]);
		assertEquals(0xffffff, s.pixels[5 + 4 * 16]);
		assertEquals(0, s.pixels[3 + 3 * 16]);
		s.drawTexturedTriangle(0, 10, 15, 10, 0x00ff00, 0);
		// The line from x 0 to x 15 includes both end points.
		for (int x = 0; x < 16; x++)
			assertEquals(0x00ff00, s.pixels[x + 10 * 16]);
		s.drawRect(8, 8, 3, 0x0000ff, 0);
		// A radius-3 circle around (8, 8) reaches (11, 8) and (8, 5) but leaves its centre empty.
		assertEquals(0x0000ff, s.pixels[11 + 8 * 16]);
		assertEquals(0x0000ff, s.pixels[8 + 5 * 16]);
		assertEquals(0, s.pixels[8 + 8 * 16]);
	}

	@Test
	public void spriteDrawSkipsTransparentPixels() {
		RasterSurface s = surface(8, 8);
		int[] pixels = { 0xff00ff00, 0x00000000, 0x00000000, 0xff00ff00 };
		Rasterizer2 sprite = s.createSprite(pixels, 0, 2, 2, 2);
		s.drawPolygon(0, 0, 8, 8, 0x123456, 0);
		sprite.drawImage(3, 3, 0, 0, 1);
		// At (3, 3), sprite pixels with zero alpha keep the 0x123456 background; opaque ones land
		// without their alpha byte.
		assertEquals(0x00ff00, s.pixels[3 + 3 * 8]);
		assertEquals(0x123456, s.pixels[4 + 3 * 8]);
		assertEquals(0x00ff00, s.pixels[4 + 4 * 8]);
	}

}
