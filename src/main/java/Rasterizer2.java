/**
 * Defines an abstract drawable sprite whose subclasses supply the pixel primitives, while the
 * concrete methods here turn simpler calls into those primitives. The plain draw helpers pass mode
 * 0, color 0 and blend 1 as a default style, the centered helpers anchor at the sprite's middle,
 * and the two rotation methods compute three corners of the rotated, scaled rectangle and hand
 * them to fillQuadColor or fillZoomed.
 */
public abstract class Rasterizer2 {
    public static int spareCounterA;

    public abstract void drawZoomed(int x, int y, ZoomState zoom, int offsetX, int offsetY);

    public abstract void fillQuadColor(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int argb, int blend);

    public abstract int getWidth();

    /**
     * Uses the default style of mode 0, color 0 and blend 1, the same values every style-less
     * helper here passes on.
     */
    public void draw(int x, int y) {
        drawImage(x, y, 0, 0, 1);
    }

    public abstract int getHeight();

    public abstract void drawImage(int x, int y, int mode, int color, int blend);

    public abstract void fillZoomed(float x0, float y0, float x1, float y1, float x2, float y2, ZoomState zoom, int offsetX, int offsetY);

    public abstract void setColor(int x, int y, int color);

    public abstract void fillRegion(int x, int y, int width, int height, int mode, int color, int blend);

    public void drawRotatedCentered(float x, float y, int scale, int angle, int mode, int argb, int blend) {
        // Anchors at half width and half height, so x, y is where the sprite's center lands; for
        // example a 10 by 6 sprite anchors at 5, 3.
        drawRotatedColor(x, y, (float) getWidth() / 2.0F, (float) getHeight() / 2.0F, scale, angle, mode, argb, blend);
    }

    public void drawCentered(float x, float y, int scale, int angle) {
        drawRotatedColor(x, y, (float) getWidth() / 2.0F, (float) getHeight() / 2.0F, scale, angle, 0, 0, 1);
    }

    public void drawCenteredZoom(float x, float y, int scale, int angle, ZoomState zoom, int offsetX, int offsetY) {
        drawRotatedZoom(x, y, (float) getWidth() / 2.0F, (float) getHeight() / 2.0F, scale, angle, zoom, offsetX, offsetY);
    }

    public abstract void setInsets(int left, int top, int right, int bottom);

    public abstract void setClipInsets(int x, int y, int width, int height, int offsetX, int offsetY);

    /** Copies the width by height frame area at srcX, srcY into this sprite at x, y (setClipInsets the other way round). */
    public void capture(int x, int y, int width, int height, int srcX, int srcY) {
        setClipInsets(srcX, srcY, width, height, x, y);
    }

    /**
     * A scale of 0 draws nothing. Only the top-left, top-right and bottom-left corners are passed
     * on; for a rotated rectangle these three fix the fourth.
     */
    public void drawRotatedZoom(float x, float y, float anchorX, float anchorY, int scale, int angle, ZoomState zoom, int offsetX, int offsetY) {
        if (scale != 0) {
            // angle is in units of 1/65536 of a full turn, scale is fixed point with 4096 as one
            double d = (double) (angle & 65535) * 9.587379924285257E-5;
            float sin = (float) Math.sin(d) * (float) scale;
            float cos = (float) Math.cos(d) * (float) scale;
            // Each corner is its offset from the anchor, rotated and multiplied by scale, then
            // divided by 4096 and moved to x, y. Example: scale 4096, angle 0, a 10 by 6 sprite
            // anchored at 5, 3 and drawn at 100, 50 gives corners 95,47, 105,47 and 95,53.
            float x0 = ((-anchorX * cos + -anchorY * sin) / 4096.0F) + x;
            float y0 = ((anchorX * sin + -anchorY * cos) / 4096.0F) + y;
            float x1 = ((((float) getWidth() - anchorX) * cos + -anchorY * sin) / 4096.0F) + x;
            float y1 = ((-(((float) getWidth() - anchorX) * sin) + -anchorY * cos) / 4096.0F) + y;
            float x2 = ((-anchorX * cos + ((float) getHeight() - anchorY) * sin) / 4096.0F) + x;
            float y2 = ((anchorX * sin + ((float) getHeight() - anchorY) * cos) / 4096.0F) + y;
            fillZoomed(x0, y0, x1, y1, x2, y2, zoom, offsetX, offsetY);
        }
    }

    /**
     * Computes the corners exactly as drawRotatedZoom does, but ends in fillQuadColor with the
     * given mode, color and blend instead of a zoom state.
     */
    public void drawRotatedColor(float x, float y, float anchorX, float anchorY, int scale, int angle, int mode, int argb, int blend) {
        if (scale != 0) {
            // angle is in units of 1/65536 of a full turn, scale is fixed point with 4096 as one
            double d = (double) (angle & 65535) * 9.587379924285257E-5;
            float sin = (float) Math.sin(d) * (float) scale;
            float cos = (float) Math.cos(d) * (float) scale;
            float x0 = ((-anchorX * cos + -anchorY * sin) / 4096.0F) + x;
            float y0 = ((anchorX * sin + -anchorY * cos) / 4096.0F) + y;
            float x1 = ((((float) getWidth() - anchorX) * cos + -anchorY * sin) / 4096.0F) + x;
            float y1 = ((-(((float) getWidth() - anchorX) * sin) + -anchorY * cos) / 4096.0F) + y;
            float x2 = ((-anchorX * cos + ((float) getHeight() - anchorY) * sin) / 4096.0F) + x;
            float y2 = ((anchorX * sin + ((float) getHeight() - anchorY) * cos) / 4096.0F) + y;
            fillQuadColor(x0, y0, x1, y1, x2, y2, mode, argb, blend);
        }
    }

    /**
     * Draws into a width by height area at x, y through drawSub, using the default style.
     */
    public void draw4(int x, int y, int width, int height) {
        drawSub(x, y, width, height, 0, 0, 1);
    }

    public abstract void drawSub(int x, int y, int width, int height, int mode, int color, int blend);

    public abstract int getInnerWidth();

    public abstract int getInnerHeight();
}
