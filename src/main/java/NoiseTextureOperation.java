/**
 * Produces a value-noise texture in which each pixel is an integer hash of its column offset and
 * row coordinate, written into the row held by monochromeCache. Two static helpers draw wrapped
 * text lines over an optional tinted box and sprite, and pick a cross sprite by sequence state.
 */
public class NoiseTextureOperation extends ImageSource {

	public static int hashCalls;
	public static int generateCalls;
	public static int drawCalls;
	public static int unusedCalls;
	public static int cachedKey = -1;
	public static int textCalls;
	public static int packetId = 0;

	// Pseudo-random value in [-4095, 4096] for a pair of integer lattice coordinates.
	public int hashNoise(int x, int y, int guard) {
		try {
			hashCalls++;
			if (guard != 10) {
				drawCompassArrow(-3, -21, -93, 0, 73);
			}
			int hash = x + y * 57;
			// The low five bits of the shift count give 1, so the hash is XORed with itself
			// shifted left by one.
			hash ^= hash << 993403585;
			// Clearing the sign bit leaves 0..2^31-1, and dividing by 2^18 gives 0..8191, which is
			// subtracted from 4096.
			return -(((hash * hash * 15731 + 789221) * hash + 1376312589
					& 0x7fffffff) / 262144) + 4096;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "cs.A("
					+ x + ',' + y + ',' + guard + ')');
		}
	}

	public NoiseTextureOperation() {
		super(0, true);
	}

	@Override
	public int[] getMonochromeOutput(int guard, int y) {
		try {
			if (guard != 0) {
				packetId = 108;
			}
			generateCalls++;
			int[] output = monochromeCache.getRow(y, true);
			if (monochromeCache.dirty) {
				int rowCoordinate = VerticalScale.table[y];
				for (int column = 0; HeightSettings.pendingStateC > column; column++) {
					// Java's remainder keeps the sign, so negative values pass through and only
					// 4096 maps to 0. Passing guard 10 skips the drawing call inside hashNoise.
					output[column] = (hashNoise(AnimationCache.offsets[column],
							rowCoordinate, 10) % 4096);
				}
				return output;
			}
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "cs.O(" + guard
					+ ',' + y + ')');
		}
	}

	public static void drawTextLines(MenuData font, int guard, int y,
			CollisionMap canvas, EntityState tooltip, int lineCount,
			int width, LocationDefinition definition) {
		try {
			textCalls++;
			int left = -5 + -(width / 2) + tooltip.screenX;
			int top = 2 + y;
			int unused = -99 % ((54 - guard) / 46);
			if (0 != definition.tintValue) {
				canvas.drawPolygonQuad(top, left, (-top
						+ (y + 1 + (font.getLineHeight() * lineCount))),
						-116, 10 + width, definition.tintValue);
			}
			// ~lightness != -1 means lightness is nonzero; the sprite gets the same top, left,
			// width + 10 and height as the quad.
			if (~definition.lightness != -1) {
				canvas.drawSpriteAt(definition.lightness, 1, 1 + y
						+ (-top + font.getLineHeight() * lineCount), width
						+ 10, top, left);
			}
			int color = definition.widthScale;
			// ~heightScale != 0 excludes -1, so heightScale replaces widthScale only when it is
			// set and the tooltip uses the alternate model.
			if (tooltip.useAltModel && ~definition.heightScale != 0) {
				color = definition.heightScale;
			}
			for (int line = 0; ~lineCount < ~line; line++) {
				String string = CacheBaseText.wrappedLines[line];
				if (~(-1 + lineCount) < ~line) {
					string = (string.substring(0, string.length() + -4));
				}
				font.drawText(canvas, string, tooltip.screenX,
						y, color, true);
				y += font.getLineHeight();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("cs.B(" + (font != null ? "{...}" : "null") + ','
							+ guard + ',' + y + ','
							+ (canvas != null ? "{...}" : "null") + ','
							+ (tooltip != null ? "{...}" : "null") + ','
							+ lineCount + ',' + width + ','
							+ (definition != null ? "{...}" : "null") + ')'));
		}
	}

	public static void drawCompassArrow(int ignoredStart, int x, int z, int mask,
			int ignoredEnd) {
		try {
			if (SequenceState.sequenceCounter == 1) {
				Definition.crossSprites[PendingState.pendingFlag
						/ 100].draw(-8 + PathState.pathBaseX,
						-8 + MarkerState.seed);
			}
			drawCalls++;
			// ~sequenceCounter == -3 means sequenceCounter is 2, which selects the sprite four
			// entries further on; states 1 and 2 exclude each other, so at most one sprite is
			// drawn.
			if (~SequenceState.sequenceCounter == -3) {
				Definition.crossSprites[4 + PendingState.pendingFlag
						/ 100].draw(-8 + PathState.pathBaseX,
						-8 + MarkerState.seed);
			}
			OverlayTextureOperation.drawOverlay(mask ^ mask);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"cs.C(" + ignoredStart + ',' + x + ',' + z + ',' + mask + ','
							+ ignoredEnd + ')');
		}
	}
}
