/**
 * A bitmap font bound to a toolkit: the metrics (EntryPool) measure and wrap, and the toolkit's
 * subclass draws each glyph. Text may carry tags: <col=rrggbb> and </col> change the colour,
 * <shad=rrggbb> and </shad> the shadow, <img=n> draws icon n, <lt> and <gt> stand for < and >.
 * A shadow of -1 means none.
 */
public abstract class SceneObjectArray {
	public CollisionMap toolkit;
	public EntryPool metrics;
	public int drawColour;
	public int drawShadow;
	public static SceneEntry[] entries = new SceneEntry[255];
	public static boolean saveRequested;
	/** The scene's placed objects (PacketHandler.objectCount of them), dropped with the region. */
	public static Object[] objects;

	public SceneObjectArray(CollisionMap toolkit, EntryPool metrics) {
		this.toolkit = toolkit;
		this.metrics = metrics;
	}

	public abstract void drawGlyph(char glyph, int x, int y, int color, boolean flat);

	public abstract void drawGlyphClipped(char glyph, int x, int y, int color, boolean flat, ZoomState mask, int maskX, int maskY);

	// Width of the widest line when text is wrapped at maxWidth, at least initialWidth.
	public int measureWidth(Rasterizer2[] icons, int initialWidth, String text, int maxWidth) {
		return metrics.getMinLineWidth(icons, initialWidth, text, maxWidth);
	}

	public int countLines(byte guard, int maxWidth, Rasterizer2[] icons, String text) {
		return metrics.getLineCount(guard, maxWidth, icons, text);
	}

	// Draws one line with its baseline at y, starting at x.
	public void drawString(int shadow, int x, int colour, String text, int y, int guard) {
		drawLine(text, x, y, colour, shadow, null, null, null, 0, 0);
	}

	// Draws one line ending at x.
	public void drawRightAligned(String text, byte guard, int shadow, int colour, int y, int x) {
		drawLine(text, x - metrics.getTaggedWidth(text, true, null), y, colour, shadow, null, null, null, 0, 0);
	}

	// Draws one line centred on x.
	public void drawCentered(int y, int colour, String text, int x, int guard, int shadow) {
		drawLine(text, x - metrics.getTaggedWidth(text, true, null) / 2, y, colour, shadow, null, null, null, 0, 0);
	}

	// Draws one line with icons; iconOffsets, when given, lifts icon n by iconOffsets[n] pixels.
	public void drawTaggedString(int[] iconOffsets, int shadow, int y, int x, String text, int colour, Rasterizer2[] icons, int guard) {
		drawLine(text, x, y, colour, shadow, icons, iconOffsets, null, 0, 0);
	}

	/**
	 * Wraps text into the width by height box at x, y and draws it. alignX is 0 left, 1 centre, 2
	 * right; alignY is 0 top, 1 centre, 2 bottom. Lines are the font's height plus lineSpacing
	 * apart. A mask, when given, keeps the glyphs inside it. Returns the number of lines.
	 */
	public int drawText(int x, boolean wrap, ZoomState mask, int height, int maskY, int y, int shadow, int[] iconOffsets, Rasterizer2[] icons, int lineSpacing, int maskX, int colour, int width, String text, int alignX, int alignY) {
		if (text == null) {
			return 0;
		}
		String[] lines = new String[100];
		int count;
		if (wrap) {
			count = metrics.wrapLines(text, new int[] { width }, icons, lines, -21293);
		} else {
			lines[0] = text;
			count = 1;
		}
		int lineHeight = metrics.ascent + metrics.descent + lineSpacing;
		int top = y;
		if (alignY == 1) {
			top = y + (height - count * lineHeight) / 2;
		} else if (alignY == 2) {
			top = y + height - count * lineHeight;
		}
		drawColour = colour;
		drawShadow = shadow;
		for (int line = 0; line < count; line++) {
			int lineX = x;
			if (alignX == 1) {
				lineX = x + (width - metrics.getTaggedWidth(lines[line], true, icons)) / 2;
			} else if (alignX == 2) {
				lineX = x + width - metrics.getTaggedWidth(lines[line], true, icons);
			}
			drawLine(lines[line], lineX, top + metrics.ascent + line * lineHeight, drawColour, drawShadow, icons, iconOffsets, mask, maskX, maskY);
		}
		return count;
	}

	// Draws one line of tagged text with its baseline at y; the colour and shadow a tag sets
	// carry on to the next line.
	public void drawLine(String text, int x, int y, int colour, int shadow, Rasterizer2[] icons, int[] iconOffsets, ZoomState mask, int maskX, int maskY) {
		drawColour = colour;
		drawShadow = shadow;
		int top = y - metrics.ascent;
		int previous = -1;
		int length = text.length();
		for (int i = 0; i < length; i++) {
			char character = text.charAt(i);
			if (character == '<') {
				int end = text.indexOf('>', i);
				if (end != -1) {
					String tag = text.substring(i + 1, end);
					i = end;
					if (tag.equals("lt")) {
						character = '<';
					} else if (tag.equals("gt")) {
						character = '>';
					} else {
						if (tag.startsWith("col=")) {
							drawColour = drawColour & 0xff000000 | Integer.parseInt(tag.substring(4), 16) & 0xffffff;
						} else if (tag.equals("/col")) {
							drawColour = colour;
						} else if (tag.startsWith("shad=")) {
							drawShadow = drawShadow & 0xff000000 | 0xff000000 | Integer.parseInt(tag.substring(5), 16) & 0xffffff;
						} else if (tag.equals("shad")) {
							drawShadow = 0xff000000;
						} else if (tag.equals("/shad")) {
							drawShadow = shadow;
						} else if (tag.startsWith("img=") && icons != null) {
							int icon = Integer.parseInt(tag.substring(4));
							Rasterizer2 sprite = icons[icon];
							int lift = iconOffsets != null ? iconOffsets[icon] : 0;
							sprite.drawImage(x, y + metrics.descent - sprite.getHeight() - lift, 1, drawColour & 0xff000000 | 0xffffff, 1);
							x += sprite.getWidth();
							previous = -1;
						}
						continue;
					}
				}
			}
			int glyph = CharEncoder.encodeChar(character, (byte) -124) & 255;
			if (previous != -1 && metrics.kerning != null) {
				x += metrics.kerning[previous][glyph];
			}
			if (glyph != 32) {
				if (mask == null) {
					if (drawShadow != -1) {
						drawGlyph((char) glyph, x + 1, top + 1, drawShadow, true);
					}
					drawGlyph((char) glyph, x, top, drawColour, true);
				} else {
					if (drawShadow != -1) {
						drawGlyphClipped((char) glyph, x + 1, top + 1, drawShadow, true, mask, maskX, maskY);
					}
					drawGlyphClipped((char) glyph, x, top, drawColour, true, mask, maskX, maskY);
				}
			}
			x += metrics.charWidths[glyph] & 255;
			previous = glyph;
		}
	}

	/** The width of text in this font, tags honoured and icons not counted. */
	public int stringWidth(String text, int guard) {
		return metrics.getStringWidth(text, 0);
	}

	/**
	 * Drops the scene lights (entries, counted by SceneCounters.reservedA) and their per-tile
	 * numbers; release also lets the tile table go.
	 */
	public static void resetArrays(int guard, boolean release) {
		for (int index = 0; index < SceneCounters.reservedA; index++) {
			entries[index] = null;
			TileEntryMap.entryFlags[index] = false;
		}
		SceneCounters.reservedA = 0;
		if (release) {
			TileEntryMap.tileEntries = null;
		} else if (TileEntryMap.tileEntries != null) {
			for (int[][] plane : TileEntryMap.tileEntries) {
				for (int[] row : plane) {
					java.util.Arrays.fill(row, 0);
				}
			}
		}
	}
}
