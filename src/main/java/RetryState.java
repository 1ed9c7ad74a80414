/**
 * Holds static counters and flags, a static initializer that builds one ClanChatStrings from four
 * translations of a message, and two drawing routines. applyShadows walks the palette layers in an
 * index range. For each tile entity a layer hands back, it draws that entity onto every lower
 * non-null layer, lifted by the mean height difference between the two layers at the tile's four
 * corners. drawSprite uses ColourFillOperation.fillCircle when the circle fits four bounds and
 * PolygonFiller otherwise.
 */
public class RetryState {
	public static int retryCount;
	/** Toggled by the "occlusion" debug command. */
	public static boolean occlusionEnabled = true;
    public static int drawCount;
    public static int counterA;
    public static int counterB = 0;

    public static boolean enabled = false;

    static {
        new ClanChatStrings("That user is not in this channel.", "Dieser Benutzer befindet sich nicht in diesem Chatraum.", "Cet utilisateur n'est pas dans ce canal.", "Esse usuário não está no canal.");
        counterA = 0;
    }

    /* Public static utility/effect methods */
    public static void applyShadows(int startIndex, int endIndex) {
        LayerState shadow = null;
        // endIndex is exclusive, and null layers are skipped both as a source and as a target.
        for (int paletteIndex = startIndex; paletteIndex < endIndex; paletteIndex++) {
            PaletteTable palette = ImageSource.paletteTables[paletteIndex];
            if (palette != null) {
                for (int tileY = 0; tileY < MapHeight.sceneHeight; tileY++) {
                    for (int tileX = 0; tileX < MapWidth.sceneWidth; tileX++) {
                        // The previous result is passed back into each call, so takeEntity can
                        // continue from it.
                        shadow = palette.takeEntity(tileX, tileY, shadow);
                        if (null != shadow) {
                            // Shifting by 7 converts tile coordinates into units of 128 per tile.
                            int pixelX = tileX << 7;
                            int pixelY = tileY << 7;
                            for (int k = paletteIndex - 1; k >= 0; k--) {
                                PaletteTable lowerPalette = ImageSource.paletteTables[k];
                                if (lowerPalette != null) {
                                    int diffA = palette.getHeight(tileX, tileY) - lowerPalette.getHeight(tileX, tileY);
                                    int diffB = palette.getHeight(tileX + 1, tileY) - lowerPalette.getHeight(tileX + 1, tileY);
                                    int diffC = palette.getHeight(tileX + 1, tileY + 1) - lowerPalette.getHeight(tileX + 1, tileY + 1);
                                    int diffD = palette.getHeight(tileX, tileY + 1) - lowerPalette.getHeight(tileX, tileY + 1);
                                    // The height argument is the integer mean of the four corner
                                    // differences; differences of 8, 4, 4 and 0 give 16 / 4 = 4.
                                    lowerPalette.drawEntity(shadow, pixelX, (diffA + diffB + diffC + diffD) / 4, pixelY, 0, false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void drawSprite(int radius, byte layer, int colour, int centerX, int centerY, int maskPixels, int rowStride) {
        try {
            if (layer != -43) {
                applyShadows(-6, 6);
            }

            drawCount++;
            // Complement flips the comparisons. The fast path needs centerX - radius at or past
            // viewportX, centerX + radius at most maxEntries, rowStride - radius at least clipTop
            // and rowStride + radius at most threshold.
            if (~SharedBuffers.viewportX >= ~(-radius + centerX) && SharedBuffers.maxEntries >= centerX + radius && -radius + rowStride >= GameApplet.clipTop && ~(radius + rowStride) >= ~RuntimeHelper.threshold) {
                ColourFillOperation.fillCircle(centerY, rowStride, colour, maskPixels, centerX, radius, (byte) -102);
            } else {
                PolygonFiller.fillPolygonFallback(colour, centerY, radius, false, centerX, maskPixels, rowStride);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "nr.B(" + radius + ',' + layer + ',' + colour + ',' + centerX + ',' + centerY + ',' + maskPixels + ',' + rowStride + ')');
        }
    }
}
