/*
 * Checks the rectangle border drawers that write into the shared RasterBuffer.rows grid, indexed
 * [y][x] and clipped by four statics set through clip(). Each case replaces the grid first, so
 * nothing drawn earlier leaks into its assertions.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class RectDrawerTest {
	static int[][] raster(int width, int height) {
		RasterBuffer.rows = new int[height][width];
		return RasterBuffer.rows;
	}

	/**
	 * Clip edges are inclusive: with right 14, column 14 can still be drawn but column 15 cannot.
	 */
	static void clip(int left, int top, int right, int bottom) {
		ComponentEvents.viewportX = left;
		GameApplet.clipTop = top;
		SharedBuffers.maxEntries = right;
		RuntimeHelper.threshold = bottom;
	}

	@Test
	public void drawsBandsAndSideStripsInsideTheBox() {
		int[][] rows = raster(20, 20);
		clip(0, 0, 19, 19);
		// box left 2, top 3, right 12, bottom 10, line width 2
		RectDrawer.drawRectBorder(10, 2, 3, 12, 2, 0xFF, -17462);
		assertEquals(0xFF, rows[3][2]);
		assertEquals(0xFF, rows[4][12]);
		// Both bands are two rows deep: rows 3 and 4 at the top, rows 9 and 10 at the bottom.
		assertEquals(0xFF, rows[10][7]);
		assertEquals(0xFF, rows[9][2]);
		assertEquals(0, rows[5][2 - 1]);
		// Row 6 lies between the bands; there the left strip reaches column 4 and the right one
		// starts at column 10, with 5 and 9 left empty.
		assertEquals(0xFF, rows[6][4]);
		assertEquals(0, rows[6][5]);
		assertEquals(0, rows[6][9]);
		assertEquals(0xFF, rows[6][10]);
		assertEquals(0, rows[2][5]);
		assertEquals(0, rows[11][5]);
	}

	@Test
	public void staysInsideTheClipRectangle() {
		int[][] rows = raster(20, 20);
		clip(5, 5, 14, 14);
		// The box runs past the clip on every side, so colour appears at both clip corners while
		// nothing outside the 5..14 square changes.
		RectDrawer.drawRectBorder(18, 1, 0, 18, 0, 7, -17462);
		assertEquals(7, rows[5][5]);
		assertEquals(7, rows[14][14]);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 20; x++)
				if (x < 5 || x > 14 || y < 5 || y > 14)
					assertEquals(0, rows[y][x]);
	}

	@Test
	public void aLineWidthOfOneDrawsTheOutlineInsideOrAcrossTheClip() {
		// Camera2.drawSprite(color, left, line width, right, shade, top, bottom), as SpriteComponent draws
		for (int clipLeft : new int[] { 0, 5 }) {
			int[][] rows = raster(20, 20);
			clip(clipLeft, 0, 19, 19);
			Camera2.drawSprite(9, 2, 1, 12, 0, 3, 10);
			assertEquals(9, rows[3][12]);
			// With clip left 5, the bottom edge starts at column 5 instead of the box's left edge
			// 2.
			assertEquals(9, rows[10][Math.max(clipLeft, 2)]);
			assertEquals(9, rows[6][12]);
			assertEquals(0, rows[6][11]);
			assertEquals(0, rows[2][12]);
		}
	}

}
