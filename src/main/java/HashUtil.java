/**
 * Places one map location on screen: drawLocation maps the location's world polygon, an optional
 * model and wrapped description text to screen boxes and merges them into one bounding box. When
 * that box lies wholly outside the viewport it returns true without drawing; otherwise it draws
 * the polygon edges, an optional pulsing highlight, the model and the text, then queues an
 * AreaBounds holding the model and text boxes. Each instance is an open-addressing table built
 * once from an int array; findValue returns a key's position in that array. roundUpPowerOfTwo
 * rounds up to a power of two, and clearCache or drawLocation can drop the shared static cache.
 */
public class HashUtil {
    public static int roundCount;
    public static byte pendingByte;
    public int[] table;
    public static int frameCounter;
    public static LinkedNodeCache cache = new LinkedNodeCache();
    public static int lookupMode = 0;
    public static int lookupCount;
    public static int sentinel = -1;
    public static int drawCount;
    /**
     * Whether private messages from players outside the friends list are filtered out.
     */
    public static boolean filterEnabled;

    /* Public static utility/effect methods */
    public static boolean drawLocation(EntityState entity, LocationDefinition location, int paddingX, int paddingY, boolean clearPrevious, CollisionMap canvas) {
        try {
            drawCount++;
            // Starting from the opposite extremes lets the first contributing box set each edge.
            // If no polygon, model or text contributes, the box stays inverted and the viewport
            // test further down returns true.
            int drawLeft = Integer.MAX_VALUE;
            int drawRight = Integer.MIN_VALUE;
            int drawTop = Integer.MAX_VALUE;
            int drawBottom = Integer.MIN_VALUE;

            if (location.offsets != null) {
                // Linear world-to-screen map with y flipped: x grows from screenLeft and y shrinks
                // from screenBottom. Multiplying before dividing keeps integer precision; with
                // screen 0..100, world 0..1000 and worldX + maxHeight = 500, drawRight = 0 + 100 *
                // 500 / 1000 = 50.
                drawRight = CameraZoomState.screenLeft + (CameraZoomState.screenRight - CameraZoomState.screenLeft) * (location.maxHeight + entity.worldX - CameraZoomState.worldMinX) / (CameraZoomState.worldMaxX - CameraZoomState.worldMinX);
                drawTop = CameraZoomState.screenBottom - (CameraZoomState.screenBottom - CameraZoomState.screenTop) * (location.maxOffset - CameraZoomState.worldMinY + entity.worldY) / (CameraZoomState.worldMaxY - CameraZoomState.worldMinY);
                drawLeft = CameraZoomState.screenLeft + (entity.worldX + location.minHeight - CameraZoomState.worldMinX) * (CameraZoomState.screenRight - CameraZoomState.screenLeft) / (CameraZoomState.worldMaxX - CameraZoomState.worldMinX);
                drawBottom = CameraZoomState.screenBottom - (CameraZoomState.screenBottom - CameraZoomState.screenTop) * (entity.worldY + location.minOffset - CameraZoomState.worldMinY) / (CameraZoomState.worldMaxY - CameraZoomState.worldMinY);
            }

            Rasterizer2 model = null;
            int modelLeft = 0;
            int modelRight = 0;
            int modelTop = 0;
            int modelBottom = 0;

            // Passing false for clearPrevious drops the static cache before anything is drawn.
            if (!clearPrevious) {
                cache = null;
            }

            // ~modelId != 0 holds exactly when modelId is not -1; the alternate model is requested
            // only when the entity asks for it and modelIdAlt is also not -1.
            if (~location.modelId != 0) {
                if (!entity.useAltModel || 0 == ~location.modelIdAlt) {
                    model = location.getModel(false, canvas, false);
                } else {
                    model = location.getModel(false, canvas, true);
                }

                if (model != null) {
                    // Java shifts use only the low five bits of their count, so this is (width +
                    // 1) >> 1, half the width rounded up; width 9 gives a box from screenX - 5 to
                    // screenX + 5. The height shifts below reduce to one bit the same way.
                    modelLeft = entity.screenX - (1 + model.getWidth() >> 265374561);
                    modelRight = entity.screenX - -(model.getWidth() + 1 >> 913969121);
                    if (drawLeft > modelLeft) {
                        drawLeft = modelLeft;
                    }

                    if (modelRight > drawRight) {
                        drawRight = modelRight;
                    }

                    modelTop = entity.screenY - (1 + model.getHeight() >> -104928191);
                    if (modelTop < drawTop) {
                        drawTop = modelTop;
                    }

                    // Subtracting a negated screenY adds it, so modelBottom = screenY + (height +
                    // 1) / 2.
                    modelBottom = (1 + model.getHeight() >> 585805761) - -entity.screenY;
                    if (drawBottom < modelBottom) {
                        drawBottom = modelBottom;
                    }
                }
            }

            MenuData menu = null;
            int lineCount = 0;
            int textMidY = 0;
            int maxLineWidth = 0;
            int textLeft = 0;
            int textRight = 0;
            int textTop = 0;
            int textBottom = 0;
            if (null != location.description) {
                // A null tier leaves every text value at 0, so the text adds nothing to the box
                // and is not drawn.
                menu = AbstractCacheEntry.getZoomTier((byte) 58, location.sizeCategory);
                if (menu != null) {
                    // wrapLines fills CacheBaseText.wrappedLines and returns how many of its
                    // entries belong to this description.
                    lineCount = FontHolder.font.metrics.wrapLines(location.description, null, null, CacheBaseText.wrappedLines, -21293);
                    textMidY = entity.screenY;
                    if (model != null) {
                        // With a model, the text block is lifted by half the model height plus the
                        // full text height, which places it above the model. Without one, it is
                        // lifted by half of lineCount times the ascent, so it centres on screenY.
                        textMidY -= (model.getHeight() >> 1215367937) - -(menu.getLineHeight() * lineCount);
                    } else {
                        textMidY -= lineCount * menu.getAscent() / 2;
                    }

                    for (int line = 0; ~lineCount < ~line; ++line) {
                        String lineText = CacheBaseText.wrappedLines[line];
                        if (line < lineCount - 1) {
                            // Every line except the last is measured without its final four
                            // characters, so only the last line counts in full toward
                            // maxLineWidth.
                            lineText = lineText.substring(0, lineText.length() + -4);
                        }

                        int lineWidth = menu.measureWidth(lineText);
                        if (lineWidth > maxLineWidth) {
                            maxLineWidth = lineWidth;
                        }
                    }

                    // paddingY is added to both textLeft and textRight, shifting the text box
                    // sideways, and paddingX is added to both textTop and textBottom, shifting it
                    // vertically; neither makes the box wider.
                    textLeft = -(maxLineWidth / 2) + entity.screenX - -paddingY;
                    // Complement flips comparisons, so ~a < ~b means a > b. These four tests keep
                    // the smallest left and top edges and the largest right and bottom edges.
                    if (~drawLeft < ~textLeft) {
                        drawLeft = textLeft;
                    }

                    textRight = (maxLineWidth / 2) + entity.screenX + paddingY;
                    textTop = textMidY - -paddingX;
                    if (~textRight < ~drawRight) {
                        drawRight = textRight;
                    }

                    textBottom = textMidY + (menu.getLineHeight() * lineCount) + paddingX;
                    if (~textTop > ~drawTop) {
                        drawTop = textTop;
                    }

                    if (~textBottom < ~drawBottom) {
                        drawBottom = textBottom;
                    }
                }
            }

            // True means the box lies entirely left of, right of, above or below the viewport;
            // nothing is drawn and no bounds are queued.
            if (~CameraZoomState.screenLeft < ~drawRight || drawLeft > CameraZoomState.screenRight || ~CameraZoomState.screenTop < ~drawBottom || drawTop > CameraZoomState.screenBottom) {
                return true;
            }

            if (location.offsets != null) {
                int[] screenPoints = new int[location.offsets.length];
                // offsets holds x, y pairs, so half its length is the point count, and each point
                // is mapped with the same formula as the box corners.
                for (int pointIndex = 0; ~(screenPoints.length / 2) < ~pointIndex; pointIndex++) {
                    int worldX = entity.worldX + location.offsets[pointIndex * 2];
                    int worldY = location.offsets[pointIndex * 2 + 1] + entity.worldY;
                    screenPoints[pointIndex * 2] = CameraZoomState.screenLeft + (CameraZoomState.screenRight - CameraZoomState.screenLeft) * (worldX - CameraZoomState.worldMinX) / (CameraZoomState.worldMaxX - CameraZoomState.worldMinX);
                    screenPoints[pointIndex * 2 + 1] = CameraZoomState.screenBottom - (CameraZoomState.screenBottom - CameraZoomState.screenTop) * (worldY - CameraZoomState.worldMinY) / (CameraZoomState.worldMaxY - CameraZoomState.worldMinY);
                }

                PolygonMapper.mapPolygon(canvas, screenPoints, location.offsetY);
                // Each call receives consecutive points i + 1 and i; the call after the loop
                // passes the first and last points, which closes the outline.
                for (int pointIndex = 0; -1 + screenPoints.length / 2 > pointIndex; pointIndex++) {
                    canvas.drawTexturedQuad(screenPoints[(pointIndex + 1) * 2], screenPoints[(pointIndex + 1) * 2 + 1], screenPoints[pointIndex * 2 + 1], screenPoints[pointIndex * 2], 120, location.offsetX);
                }

                canvas.drawTexturedQuad(screenPoints[0], screenPoints[1], screenPoints[screenPoints.length - 1], screenPoints[screenPoints.length - 2], 123, location.offsetX);
            }

            if (model != null) {
                // The highlight needs flashCycles above zero and one of two matches: the entity
                // key equals SceneState.activeIndex, or the location's animation equals
                // ActionState.activeAnimation. In both cases -1 means unset and never matches.
                if (PaletteTable.flashCycles > 0 && (SceneState.activeIndex != -1 && ~SceneState.activeIndex == ~entity.entityKey || ActionState.activeAnimation != -1 && location.animationId == ActionState.activeAnimation)) {
                    int glow;
                    // -51 > ~counter means counter > 50, so glow rises as 2 * counter up to 100
                    // and then falls as (100 - counter) * 2; counters 25 and 75 both give 50.
                    if (-51 > ~StepTimer.spareCounterA) {
                        glow = (-StepTimer.spareCounterA + 100) * 2;
                    } else {
                        glow = 2 * StepTimer.spareCounterA;
                    }

                    // The shift count reduces to 24, which puts glow in the top byte: glow 100
                    // gives 0x64ffff00.
                    int glowColor = 0xffff00 | glow << 1823000952;
                    canvas.drawGradientRect(entity.screenY, 7 + model.getHeight() / 2, glowColor, (byte) 127, entity.screenX);
                    canvas.drawGradientRect(entity.screenY, model.getHeight() / 2 + 5, glowColor, (byte) 126, entity.screenX);
                    canvas.drawGradientRect(entity.screenY, model.getHeight() / 2 + 3, glowColor, (byte) 127, entity.screenX);
                    canvas.drawGradientRect(entity.screenY, model.getHeight() / 2 + 1, glowColor, (byte) 127, entity.screenX);
                    canvas.drawGradientRect(entity.screenY, model.getHeight() / 2, glowColor, (byte) 127, entity.screenX);
                }

                // The model is centred on the entity's screen point, using half its width and half
                // its height rounded down.
                model.draw(entity.screenX + -(model.getWidth() >> -241154687), entity.screenY - (model.getHeight() >> -418238015));
            }

            if (location.description != null && menu != null) {
                NoiseTextureOperation.drawTextLines(menu, 126, textMidY, canvas, entity, lineCount, maxLineWidth, location);
            }

            // Fields for a part that was skipped keep 0, so with text only the model bounds are
            // all 0, and with a model only the text bounds are all 0.
            if (~location.modelId != 0 || null != location.description) {
                AreaBounds bounds = new AreaBounds(entity);
                bounds.firstMaxX = modelRight;
                bounds.firstMaxY = modelBottom;
                bounds.secondMaxX = textRight;
                bounds.secondMinY = textTop;
                bounds.firstMinY = modelTop;
                bounds.secondMinX = textLeft;
                bounds.secondMaxY = textBottom;
                bounds.firstMinX = modelLeft;
                EntityUpdater.targetList.addLast((byte) 122, bounds);
            }

            // False tells the caller the location passed the viewport test and was drawn.
            return false;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "nl.B(" + (entity != null ? "{...}" : "null") + ',' + (location != null ? "{...}" : "null") + ',' + paddingX + ',' + paddingY + ',' + clearPrevious + ',' + (canvas != null ? "{...}" : "null") + ')');
        }
    }

    public static void clearCache(byte code) {
        try {
            if (code == -9) {
                cache = null;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "nl.C(" + code + ')');
        }
    }

    public static int roundUpPowerOfTwo(int value, int mode) {
        try {
            roundCount++;
            --value;
            // The five shifts reduce to 1, 2, 4, 8 and 16, copying the highest set bit of value -
            // 1 into every lower bit. So 5 becomes 4, then 7, and 8 is returned; a power of two
            // such as 8 returns itself, and 0 wraps to -1 and returns 0.
            value |= value >>> -730149343;
            value |= value >>> 375982818;
            value |= value >>> 1342655364;
            value |= value >>> 156366280;
            value |= value >>> 1255942640;
            if (mode != 20867) {
                drawLocation(null, null, 64, -128, true, null);
            }
            return value + 1;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "nl.A(" + value + ',' + mode + ')');
        }
    }

    /* Constructor / instance methods */
    public HashUtil(int[] keys) {
        try {
            // Open-addressing table of (key, index) pairs; -1 marks an empty slot.
            int length;
            // ~a <= ~length means length <= a, so length doubles until it exceeds keys.length *
            // 1.5, since the shift is by one. Four keys give a limit of 6 and a length of 8, which
            // is a 16-int table. The spare slots mean every probe reaches an empty slot.
            for (length = 1; ~(keys.length + (keys.length >> 1586123873)) <= ~length; length <<= 1) {
                // empty
            }
            table = new int[length + length];
            for (int index = 0; ~(length + length) < ~index; index++) {
                table[index] = -1;
            }

            for (int keyIndex = 0; ~keyIndex > ~keys.length; keyIndex++) {
                int slot;
                // Linear probing starts at key & (length - 1) and wraps at the end of the table;
                // the mask also maps negative keys to a valid slot.
                for (slot = keys[keyIndex] & -1 + length; 0 != ~table[slot + slot - -1]; slot = (slot - -1) & length - 1) {
                    // empty
                }
                // Keys and indices alternate at 2 * slot and 2 * slot + 1. A repeated key lands
                // further along its probe chain, so lookups return its first index.
                table[slot + slot] = keys[keyIndex];
                table[slot - -slot - -1] = keyIndex;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "nl.<init>(" + (keys != null ? "{...}" : "null") + ')');
        }
    }

    public int findValue(int keyToFind, int hashSalt) {
        try {
            // hashSalt only changes the static lookupMode and plays no part in the probe.
            if (hashSalt < 10) {
                lookupMode = -118;
            }

            lookupCount++;
            int mask = table.length / 2 - 1;
            int slot = mask & keyToFind;
            while (true) {
                int value = table[slot + slot - -1];
                // Stored indices are never negative, so -1 in the value half can only mean an
                // empty slot, and reaching one ends the search without a match.
                if (-1 == value) {
                    return -1;
                }

                if (keyToFind == table[slot - -slot]) {
                    return value;
                }

                slot = mask & slot - -1;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "nl.D(" + keyToFind + ',' + hashSalt + ')');
        }
    }
}
