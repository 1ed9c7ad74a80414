import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * A line of text drawn into the software toolkit's frame buffer through the font the toolkit
 * makes (RasterSurface.createProgram) from hand-built metrics (EntryPool) and glyphs
 * (CursorImage). drawLine puts the glyph box's top at the baseline minus the ascent, each glyph
 * at its own offset inside the box, and advances by the metrics' width.
 */
public class FontDrawTest {
	static final int W = 16;

	/**
	 * Metrics bytes (EntryPool): version 0, no kerning, 256 advances ('A' 5, 'B' 4, others 0),
	 * space width 3, two unused bytes, descent 2, ascent 6.
	 */
	static EntryPool metrics() {
		byte[] data = new byte[2 + 256 + 5];
		data[2 + 'A'] = 5;
		data[2 + 'B'] = 4;
		data[258] = 3;
		data[261] = 2;
		data[262] = 6;
		return new EntryPool(data);
	}

	static CursorImage glyph(int offsetX, int offsetY, int width, int height, int... pixels) {
		CursorImage glyph = new CursorImage();
		glyph.palette = new int[] { 0, 0xffffff };
		glyph.offsetX = offsetX;
		glyph.offsetY = offsetY;
		glyph.width = width;
		glyph.height = height;
		glyph.pixels = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++)
			glyph.pixels[i] = (byte) pixels[i];
		return glyph;
	}

	/**
	 * Two glyphs: 'A' 3 by 2 at offset (1, 2) with a hole in the middle of its lower row, 'B' 2 by
	 * 3 at offset (0, 1) with a hole on the right of its middle row. The rest are empty.
	 */
	static SceneObjectArray font(RasterSurface surface) {
		CursorImage[] glyphs = new CursorImage[256];
		for (int i = 0; i < 256; i++)
			glyphs[i] = glyph(0, 0, 0, 0);
		glyphs['A'] = glyph(1, 2, 3, 2, 1, 1, 1, 1, 0, 1);
		glyphs['B'] = glyph(0, 1, 2, 3, 1, 1, 1, 0, 1, 1);
		return surface.createProgram(metrics(), glyphs, true);
	}

	/** The frame as rows of characters: '.' for 0, else the key of the pixel's colour. */
	static String[] picture(int[] pixels, int fromRow, int toRow, int... colourAndKey) {
		String[] rows = new String[toRow - fromRow];
		for (int y = fromRow; y < toRow; y++) {
			StringBuilder row = new StringBuilder();
			for (int x = 0; x < W; x++) {
				int pixel = pixels[x + y * W];
				char key = pixel == 0 ? '.' : '?';
				for (int i = 0; i < colourAndKey.length; i += 2)
					if (pixel == colourAndKey[i])
						key = (char) colourAndKey[i + 1];
				row.append(key);
			}
			rows[y - fromRow] = row.toString();
		}
		return rows;
	}

	@Test
	public void glyphsSitOnTheBaselineAndAdvanceByTheirWidths() {
		RasterSurface surface = new RasterSurface(new int[W * 12], W, 12);
		// As the menu title is drawn: no shadow (-1), guard 4. Baseline y 10, ascent 6: box top 4.
		font(surface).drawString(-1, 3, 0xff0000, "AB", 10, 4);
		// 'A' at (3 + 1, 4 + 2) = rows 6-7 from x 4; 'B' after 'A''s advance 5, at (8, 4 + 1).
		String[] expected = {
				"................",
				"................",
				"................",
				"................",
				"................", // row 4: box top, nothing
				"........##......",
				"....###.#.......",
				"....#.#.##......",
				"................",
				"................",
				"................", // row 10: the baseline
				"................" };
		assertEquals(Arrays.asList(expected), Arrays.asList(picture(surface.pixels, 0, 12, 0xff0000, '#')));
	}

	@Test
	public void aShadowFallsOneDownRightUnderATagColouredGlyph() {
		RasterSurface surface = new RasterSurface(new int[W * 12], W, 12);
		// Shadow 0x0000ff; <col=00ff00> colours 'A', </col> gives 'B' the line colour back.
		font(surface).drawString(0x0000ff, 3, 0xff0000, "<col=00ff00>A</col>B", 10, 4);
		// Each glyph's shadow is drawn first, one down and right, so a glyph covers its own
		// shadow where they meet ('B' at row 7, x 9).
		String[] expected = {
				"........rr......",
				"....ggg.rbb.....",
				"....gbgbrr......",
				".....b.b.bb....." };
		assertEquals(Arrays.asList(expected),
				Arrays.asList(picture(surface.pixels, 5, 9, 0x00ff00, 'g', 0xff0000, 'r', 0x0000ff, 'b')));
	}

	@Test
	public void glyphsAreCutAtTheClip() {
		RasterSurface surface = new RasterSurface(new int[W * 12], W, 12);
		// Clip x 0..6, y 0..7: 'A' loses its right column and its lower row, 'B' lies wholly right of it.
		surface.setClip(0, 0, 6, 7);
		font(surface).drawString(-1, 3, 0xff0000, "AB", 10, 4);
		assertEquals(Arrays.asList("................", "....##..........", "................"),
				Arrays.asList(picture(surface.pixels, 5, 8, 0xff0000, '#')));
	}
}
