/**
 * Draws a bordered rectangle and a filled rectangle from four 12-bit fixed-point factors, and
 * holds static helpers for clipped line drawing, minimap decoration drawing, cache clearing and
 * class loading. drawQuad scales x by the A factors and y by the B factors before calling
 * ShapeRenderer. applyTransform scales x and z, and for y of -56 or more first runs
 * drawDecorations. drawClippedLine, which LineComponent uses, splits vertical, horizontal and
 * sloped lines and clips the sloped ones to the viewport. drawDecorations paints up to three
 * looked-up objects onto a CollisionMap from their SceneryDefinition.
 */
public class RectangleComponent extends ComponentLookup {
    public static int pendingCount = 0;
    public static int tileDrawCount;
    public static int pendingValue;
    public static int spareCounter;
    public static int resetCount;
    public static int lineDrawCount;
    public static int updateCount;
    public static int spareStatic;
    public static int renderCount;
    public static int transformCount;
    /**
     * Set to 107 by drawDecorations whenever subX is not -4; volatile, so writes are visible to
     * other threads.
     */
    public static volatile long lastValue = 0L;

    /**
     * Holds the Class for Interface9 once drawDecorations has loaded it, so Class.forName runs
     * only on the first lookup.
     */
    public static Class interfaceClass;
    public static Archive primaryArchive;
    public static Archive secondaryArchive;

    public int xFactorA;
    public int xFactorB;
    public int yFactorA;
    public int yFactorB;

    @Override
    public void drawQuad(int step, int x, int y) {
        try {
            renderCount++;

            int scaledXA = x * xFactorA >> 12;
            int scaledYA = x * yFactorA >> 12;
            int scaledXB = y * xFactorB >> 12;
            int scaledYB = y * yFactorB >> 12;

            ShapeRenderer.drawBorderedRectangle(true, this.outlineAlpha, this.fillColor,
                    scaledXB, scaledYB,
                    scaledXA, this.outlineColor,
                    scaledYA);
            // For step from -117 to -39 the divisor is zero, and this throws after the rectangle
            // has already been drawn.
            int unused = -13 % ((step - -78) / 40);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("md.D(").append(step).append(',').append(x).append(',').append(y)
                    .append(')').toString());
        }
    }

    /**
     * Draws nothing; a mode other than 12 overwrites xFactorB with -27, which changes every later
     * scaling in drawQuad and applyTransform.
     */
    @Override
    public void updateState(int index, byte mode, int value) {
        updateCount++;
        if (mode != 12) {
            xFactorB = -27;
        }
    }

    @Override
    public void applyTransform(int x, int y, int z) {
        try {
            transformCount++;

            // x is scaled by xFactorA and yFactorA, z by xFactorB and yFactorB; y only decides
            // whether decorations are drawn first.
            int scaledX = x * xFactorA >> 12;
            if (y >= -56) {
                drawDecorations(-7, 119, -37, 12, -5, 72, null, 2, -118);
            }
            int scaledY = yFactorA * x >> 12;
            int scaledZ = xFactorB * z >> 12;
            int scaledW = yFactorB * z >> 12;

            RectangleDrawer.drawRectangle(scaledX, fillColor, scaledZ, scaledY, -587094489, scaledW);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("md.E(").append(x).append(',').append(y).append(',').append(z)
                    .append(')').toString());
        }
    }

    /**
     * Factors arrive in xFactorA, xFactorB, yFactorA, yFactorB order, unlike the other two
     * components, and all three base values pass to the superclass.
     */
    public RectangleComponent(int xFactorA, int xFactorB,
                              int yFactorA, int yFactorB,
                              int baseA, int baseB, int baseC) {
        super(baseA, baseB, baseC);
        try {
            this.xFactorA = xFactorA;
            this.xFactorB = xFactorB;
            this.yFactorA = yFactorA;
            this.yFactorB = yFactorB;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("md.<init>(").append(xFactorA).append(',').append(xFactorB).append(',')
                    .append(yFactorA).append(',').append(yFactorB).append(',').append(baseA).append(',')
                    .append(baseB).append(',').append(baseC).append(')').toString());
        }
    }

    /**
     * primaryArchive is always dropped; secondaryArchive only when key is -7216.
     */
    public static void clearCaches(int key) {
        try {
            primaryArchive = null;
            if (key == -7216) {
                secondaryArchive = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("md.F(").append(key).append(')').toString());
        }
    }

    /**
     * Runs three lookups at (id, plane, subY) and paints each hit onto collisionMap at position
     * (x, flags), where an offset of 3 picks the opposite side. Each hit yields a
     * SceneryDefinition from getCount and an orientation from the low two bits of getWidth (0 to
     * 3); the first two also read a type from getHeight. A definition whose mapSceneId is not -1
     * is drawn as a map scene through MinimapRenderer instead of as lines.
     */
    public static void drawDecorations(int colorA, int x, int id, int colorB, int plane, int subX, CollisionMap collisionMap, int subY, int flags) {
        spareStatic++;

        Interface9 decorator = (Interface9) WallLookup.findWall(id, plane, subY);

        if (decorator != null) {
            SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(decorator.getCount((byte) -96), false);
            int orientation = 3 & decorator.getWidth(subX ^ 0xFFFFFF8B);
            int type = decorator.getHeight(-5944);
            if (definition.mapSceneId != -1) {
                MinimapRenderer.drawMapScene(x, flags, collisionMap, orientation, (byte) -125, definition);
            } else {
                // Line color is colorB, or colorA for a definition with interactType above 0.
                int color = colorB;
                if (definition.interactType > 0) {
                    color = colorA;
                }

                // ~v == -k tests v == k - 1, so this is type 0 or 2. Orientations 0 and 2 call
                // drawShadedTriangle at x and x + 3; 1 and 3 call drawSpriteSegment at flags and
                // flags + 3.
                if (~type == -1 || type == 2) {
                    if (~orientation == -1) {
                        collisionMap.drawShadedTriangle(-94, flags, x, 4, color);
                    } else if (orientation != 1) {
                        if (~orientation == -3) {
                            collisionMap.drawShadedTriangle(-126, flags, x + 3, 4, color);
                        } else if (orientation == 3) {
                            collisionMap.drawSpriteSegment((byte) -82, 4, x, flags + 3, color);
                        }
                    } else {
                        collisionMap.drawSpriteSegment((byte) -82, 4, x, flags, color);
                    }
                }

                // Type 3 calls drawPolygonQuad with sizes 1 and 1 at one corner: orientation 0 at
                // (x, flags), 1 at (x + 3, flags), 2 at (x + 3, flags + 3), 3 at (x, flags + 3); x
                // - -3 is x + 3.
                if (type == 3) {
                    if (~orientation == -1) {
                        collisionMap.drawPolygonQuad(flags, x, 1, -126, 1, color);
                    } else if (~orientation == -2) {
                        collisionMap.drawPolygonQuad(flags, x - -3, 1, -98, 1, color);
                    } else if (~orientation == -3) {
                        collisionMap.drawPolygonQuad(flags + 3, x - -3, 1, -87, 1, color);
                    } else if (~orientation == -4) {
                        collisionMap.drawPolygonQuad(3 + flags, x, 1, -100, 1, color);
                    }
                }

                // Type 2 also gets the side of the next orientation, with 3 wrapping to 0:
                // orientation 1, for example, gets drawSpriteSegment at flags above and
                // drawShadedTriangle at x + 3 here.
                if (type == 2) {
                    if (~orientation == -1) {
                        collisionMap.drawSpriteSegment((byte) -82, 4, x, flags, color);
                    } else if (~orientation == -2) {
                        collisionMap.drawShadedTriangle(-94, flags, 3 + x, 4, color);
                    } else if (orientation == 2) {
                        collisionMap.drawSpriteSegment((byte) -82, 4, x, flags + 3, color);
                    } else if (~orientation == -4) {
                        collisionMap.drawShadedTriangle(-102, flags, x, 4, color);
                    }
                }
            }
        }

        // This lookup passes the Interface9 class, loaded by name on first use and reused from
        // interfaceClass afterwards.
        decorator = (Interface9) Loader.findEntityAt(
                id, plane, subY,
                interfaceClass != null ? interfaceClass : (interfaceClass = loadClassByName("Interface9")));
        if (decorator != null) {
            SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(decorator.getCount((byte) -50), false);
            int orientation = 3 & decorator.getWidth(123);
            int type = decorator.getHeight(subX ^ 0x1734);
            if (definition.mapSceneId == -1) {
                // Only type 9 is drawn here, with one of two fixed colors; ~interactType < -1
                // holds exactly when interactType is above 0, which picks the second.
                if (type == 9) {
                    int color = -1118482;
                    if (~definition.interactType < -1) {
                        color = -1179648;
                    }

                    // Orientations 0 and 2 pass flags then flags + 3 as the second and third
                    // arguments; orientations 1 and 3 swap them.
                    if (~orientation == -1 || orientation == 2) {
                        collisionMap.drawTexturedQuad(x + 3, flags, flags - -3, x, subX ^ 0x58, color);
                    } else {
                        collisionMap.drawTexturedQuad(x - -3, flags - -3, flags, x, 122, color);
                    }
                }
            } else {
                MinimapRenderer.drawMapScene(x, flags, collisionMap, orientation, (byte) -121, definition);
            }
        }

        if (subX != -4) {
            lastValue = 107L;
        }

        // The third lookup only draws a map scene; a definition without one draws nothing.
        decorator = (Interface9) DecorationLookup.findDecoration(id, plane, subY);
        if (decorator != null) {
            SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(decorator.getCount((byte) -39), false);
            int orientation = 3 & decorator.getWidth(124);
            if (definition.mapSceneId != -1) {
                MinimapRenderer.drawMapScene(x, flags, collisionMap, orientation, (byte) -125, definition);
            }
        }
    }

    /**
     * Draws from (x0, y0) to (x1, y1), clipped to x in [SharedBuffers.viewportX,
     * SharedBuffers.maxEntries] and y in [GameApplet.clipTop, RuntimeHelper.threshold].
     */
    public static void drawClippedLine(int x1, int color, int y1, boolean steep, int y0, int x0) {
        try {
            lineDrawCount++;

            int dx = x1 + -x0;
            int dy = y1 + -y0;

            // ~dx == -1 means dx == 0: a vertical line, drawn only when dy is nonzero, so a single
            // point draws nothing.
            if (~dx == -1) {
                if (~dy != -1) {
                    VerticalLineDrawer.draw(y0, x0, 255, y1, color);
                }

                return;
            }

            if (dy == 0) {
                FrameDrawer.drawFrame(x1, x0, color, false, y0);
                return;
            }

            if (!steep) {
                // 12-bit fixed-point slope, then clip both end points against the viewport bounds
                int slope = dy * 4096 / dx;

                int lowA;
                int lowB;
                int highA;
                int highB;

                // baseY is the line's y at x = 0, so any x maps to baseY + (slope * x >> 12); dy *
                // 4096 fits an int only while |dy| is below 524288. Example: (-50, 0) to (150,
                // 100) gives slope 100 * 4096 / 200 = 2048 and baseY = 0 - (-102400 >> 12) = 25.
                int baseY = -(x0 * slope >> 12) + y0;

                // The low pair holds (y, x) in lowA, lowB; the start moves to viewportX or
                // maxEntries when x0 lies outside them. In the example, with viewportX 0, lowA = 0
                // + 25 = 25 and lowB = 0.
                if (x0 < SharedBuffers.viewportX) {
                    lowA = (slope * SharedBuffers.viewportX >> 12) + baseY;
                    lowB = SharedBuffers.viewportX;
                } else if (~SharedBuffers.maxEntries <= ~x0) {
                    lowA = y0;
                    lowB = x0;
                } else {
                    lowA = (baseY + (slope * SharedBuffers.maxEntries >> 12));
                    lowB = SharedBuffers.maxEntries;
                }

                // The high pair holds (x, y), the other way round from the low pair; with
                // maxEntries 100 the example's x1 of 150 becomes highA 100 and highB 25 + 50 = 75.
                if (~SharedBuffers.viewportX >= ~x1) {
                    if (SharedBuffers.maxEntries < x1) {
                        highA = SharedBuffers.maxEntries;
                        highB = baseY + (slope * SharedBuffers.maxEntries >> 12);
                    } else {
                        highA = x1;
                        highB = y1;
                    }
                } else {
                    highA = SharedBuffers.viewportX;
                    highB = baseY + ((SharedBuffers.viewportX * slope) >> 12);
                }

                // ~a > ~b means a < b. An end above clipTop or beyond threshold is pulled onto
                // that edge and its x recomputed as ((edge - baseY) << 12) / slope.
                if (~lowA > ~GameApplet.clipTop) {
                    lowA = GameApplet.clipTop;
                    lowB = ((GameApplet.clipTop + -baseY) << 12) / slope;
                } else if (RuntimeHelper.threshold < lowA) {
                    lowB = ((-baseY + RuntimeHelper.threshold) << 12) / slope;
                    lowA = RuntimeHelper.threshold;
                }

                if (~highB > ~GameApplet.clipTop) {
                    highB = GameApplet.clipTop;
                    highA = ((GameApplet.clipTop + -baseY) << 12) / slope;
                } else if (~highB < ~RuntimeHelper.threshold) {
                    highB = RuntimeHelper.threshold;
                    highA = ((-baseY + RuntimeHelper.threshold) << 12) / slope;
                }

                // drawLine receives the end as (x, y) through highA, highB and the start as (y, x)
                // through lowA, lowB.
                SlopedLineDrawer.drawLine(-113, color, highA, highB, lowA, lowB);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("md.G(").append(x1).append(',').append(color).append(',').append(y1)
                    .append(',').append(steep).append(',').append(y0).append(',').append(x0).append(')').toString());
        }
    }

    /**
     * Empties SceneReset.bitReverser while holding its monitor, so it cannot interleave with other
     * code synchronized on the same object; key 114 also counts the reset.
     */
    public static void clearCache(byte key) {
        try {
            synchronized (SceneReset.bitReverser) {
                SceneReset.bitReverser.removeAll(0);
            }
            if (key == 114) {
                resetCount++;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("md.A(").append(key).append(')').toString());
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so it can be called
     * inside drawDecorations' conditional expression without a throws clause.
     */
    public static Class loadClassByName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
