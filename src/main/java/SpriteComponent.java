/**
 * Scales coordinates by four 12-bit fixed-point factors, a coordinate times a factor shifted right
 * by 12, and feeds them to three draw routines: updateState to Camera2.drawSprite, drawQuad to
 * BorderedSpriteDrawer.draw, and applyTransform to ExperienceTable.processInputCommand with
 * fillColor. applyTransform may first call this object's own drawQuad, and updateState may drop
 * the static buffers through clearBuffers. refreshDisplay is a separate static step that either
 * reattaches the renderer to the canvas or resets area state.
 */
public class SpriteComponent extends ComponentLookup {
    public static int renderCalls;
    public static int updateCalls;
    public static int tickCount;
    public static int transformCalls;

    public static int activeId = -2;

    public static byte[] byteBuffer;
    public static Archive archive;

    public int xFactorA;
    public int xFactorB;
    public int yFactorA;
    public int yFactorB;

    public static int idleCount = 0;

    /**
     * Arguments come in xFactorA, yFactorA, xFactorB, yFactorB order.
     */
    public SpriteComponent(int xFactorA, int yFactorA,
                           int xFactorB, int yFactorB,
                           int baseA, int baseB, int baseC) {
        super(baseA, baseB, baseC);
        try {
            this.xFactorA = xFactorA;
            this.yFactorA = yFactorA;
            this.xFactorB = xFactorB;
            this.yFactorB = yFactorB;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("nf.<init>(").append(xFactorA).append(',').append(yFactorA).append(',')
                    .append(xFactorB).append(',').append(yFactorB).append(',').append(baseA).append(',')
                    .append(baseB).append(',').append(baseC).append(')').toString());
        }
    }

    @Override
    public void updateState(int index, byte mode, int value) {
        try {
            updateCalls++;

            int scaledXA = xFactorA * index >> 12;
            int scaledXB = xFactorB * index >> 12;
            int scaledYA = yFactorA * value >> 12;
            int scaledYB = yFactorB * value >> 12;

            // A mode other than 12 drops archive and byteBuffer before the sprite is drawn.
            if (mode != 12) {
                clearBuffers(false);
            }

            Camera2.drawSprite(outlineColor, scaledXA, outlineAlpha, scaledXB, 60, scaledYA, scaledYB);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("nf.C(").append(index).append(',').append(mode).append(',').append(value)
                    .append(')').toString());
        }
    }

    @Override
    public void applyTransform(int x, int y, int z) {
        try {
            transformCalls++;

            // The test here is y > -56, strict unlike the other components. drawQuad's step of
            // -122 gives (-122 + 78) / 40 = -1, so its division does not throw.
            if (y > -56) {
                drawQuad(-122, -99, 119);
            }

            // x uses both x factors and z both y factors, a different pairing from
            // RectangleComponent.applyTransform.
            int scaledX = x * xFactorA >> 12;
            int scaledY = x * xFactorB >> 12;
            int scaledZ = z * yFactorA >> 12;
            int scaledW = yFactorB * z >> 12;

            ExperienceTable.processInputCommand(scaledZ, scaledW, 2, scaledX, scaledY, fillColor);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("nf.E(").append(x).append(',').append(y).append(',').append(z)
                    .append(')').toString());
        }
    }

    @Override
    public void drawQuad(int step, int x, int y) {
        try {
            renderCalls++;

            // For step from -117 to -39 the divisor is zero; the ArithmeticException is wrapped
            // before anything is drawn.
            int unused = -106 / ((step - -78) / 40);
            int scaledXA = x * xFactorA >> 12;
            int scaledYA = xFactorB * x >> 12;
            int scaledXB = y * yFactorA >> 12;
            int scaledYB = y * yFactorB >> 12;

            BorderedSpriteDrawer.draw(outlineAlpha, scaledXB, outlineColor, scaledXA, scaledYA, scaledYB, fillColor, (byte) -74);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("nf.D(").append(step).append(',').append(x).append(',').append(y)
                    .append(')').toString());
        }
    }

    public static void refreshDisplay(int key) {
        tickCount++;
        // When the renderer is ready, display state is reset, the renderer is attached to
        // CanvasHolder.canvas and Node.markAllVisible is called; otherwise only the area state is
        // reset.
        if (Display.renderer.isReady()) {
            DisplayState.reset((byte) -105);
            Display.renderer.attachCanvas(CanvasHolder.canvas);
            Node.markAllVisible(false);
        } else {
            AreaBounds.resetState(ColourImageCache.state, (byte) -117);
        }

        // Any key other than the one compared drops archive.
        if (key != 2005892332) {
            archive = null;
        }
    }

    /**
     * Always nulls archive and byteBuffer; updateState calls it with false.
     */
    public static void clearBuffers(boolean clearAll) {
        try {
            archive = null;
            if (clearAll) {
                archive = null;
            }
            byteBuffer = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("nf.B(").append(clearAll).append(')').toString());
        }
    }

}
