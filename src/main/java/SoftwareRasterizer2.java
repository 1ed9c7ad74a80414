/**
 * Draws an image into a RasterSurface in software; the image is an inner area of innerWidth by
 * innerHeight pixels, padded by four insets that count toward getWidth and getHeight. A
 * transformed draw first calls computeEdges, which pulls the corner quad in to the inner area,
 * clips its bounding box to the surface and writes the span limits and fixed-point texture steps
 * into static fields. fillQuadColor then adds colour state before choosing a blend mode, and
 * fillZoomed passes the zoom row tables to rasterizeSpan. Because that state is static, all
 * instances share it, and each draw's setup overwrites the previous one.
 */
public abstract class SoftwareRasterizer2 extends Rasterizer2 {
    /**
     * The four insets are padding in pixels around the inner image; they start at zero.
     */
    public int bottomInset;
    public static int wStart;
    /**
     * colorR, colorG and colorB are filled by fillQuadColor for mode 1; blendTemp, alphaB and
     * invAlphaB are filled for other non-zero modes.
     */
    public static int colorB = 0;
    public static int uStep;
    public static int invAlphaB = 0;
    public static int gradientD;
    public static int sliceV0;
    public static int blendTemp = 0;
    public int leftInset;
    public static int sliceYBase;
    public static int colorG = 0;
    /**
     * Holds the surface clip saved by fillRegion; allocated on first use and reused afterwards.
     */
    public int[] clipSave;
    public static int maxY;
    public static int gradientB;
    public static int gradientA;
    public int innerHeight;
    public static int maxX;
    public static int vStep;
    public int innerWidth;
    public RasterSurface surface;
    public static int gradientC;
    public static int color;
    public static int uStart;
    public static int alphaA = 0;
    public int rightInset;
    public static int pixelStart;
    public static int minY;
    public static int minX;
    public static int colorR;
    public int topInset;
    public static int invAlphaA;
    public static int alphaB = 0;
    /**
     * The surface's row stride, copied by computeEdges; pixelStart is the index of the clipped
     * box's top-left pixel in that layout.
     */
    public static int surfacePitch;

    @Override
    public void setInsets(int left, int top, int right, int bottom) {
        leftInset = left;
        topInset = top;
        rightInset = right;
        bottomInset = bottom;
    }

    @Override
    public void fillZoomed(float x0, float y0, float x1, float y1, float x2, float y2, ZoomState zoom, int offsetX, int offsetY) {
        // A locked surface is rejected before any shared state is touched.
        if (surface.isLocked())
            throw new IllegalStateException();
        computeEdges(x0, y0, x1, y1, x2, y2);
        // Only ZoomStateSub is accepted; any other ZoomState throws ClassCastException.
        ZoomStateSub state = (ZoomStateSub) zoom;
        rasterizeSpan(state.rowOffsets, state.rowWidths, minX - offsetX, -offsetY - (maxY - minY));
    }

    /**
     * Tiles the full padded image across the area, clipping the last row and column at the area's
     * right and bottom edges, then restores the saved clip.
     */
    @Override
    public void fillRegion(int x, int y, int areaWidth, int areaHeight, int mode, int color, int blend) {
        if (surface.isLocked())
            throw new IllegalStateException();
        if (clipSave == null)
            clipSave = new int[4];
        surface.saveClip(clipSave);
        // Only the max edges change, while the min edges keep the current clip, so tiles are cut
        // on the right and bottom only.
        surface.setClip(surface.clipMinX, surface.clipMinY, x + areaWidth, y + areaHeight);
        int width = getWidth();
        int height = getHeight();
        // Ceiling division: an area 100 wide with a 30-wide image needs (100 + 29) / 30 = 4
        // columns, and the clip cuts the fourth to 10 pixels. A zero image width or height throws
        // ArithmeticException.
        int columns = (areaWidth + width - 1) / width;
        int rows = (areaHeight + height - 1) / height;
        for (int row = 0; row < rows; row++) {
            int rowOffset = row * height;
            for (int column = 0; column < columns; column++)
                drawImage(x + column * width, y + rowOffset, mode, color, blend);
        }
        surface.restoreClip(clipSave[0], clipSave[1], clipSave[2], clipSave[3]);
    }

    @Override
    public int getInnerWidth() {
        return innerWidth;
    }

    @Override
    public int getWidth() {
        return leftInset + innerWidth + rightInset;
    }

    @Override
    public abstract void drawZoomed(int x, int y, ZoomState zoom, int offsetX, int offsetY);

    @Override
    public int getInnerHeight() {
        return innerHeight;
    }

    public abstract void setBlendMode(int mode, int blend);

    // Clips the transformed quad to the surface and sets up the shared span and gradient state.
    public void computeEdges(float x0, float y0, float x1, float y1, float x2, float y2) {
        int fullWidth = leftInset + innerWidth + rightInset;
        int fullHeight = topInset + innerHeight + bottomInset;
        // The corners arrive for the padded box, so with any inset they are moved inward by that
        // inset's share of each edge. Example: a flat top edge with x0 = 0 and x1 = 12, fullWidth
        // 12 and one pixel of left and right inset gives colStepX 1, moving x0 to 1 and x1 to 11.
        if (fullWidth != innerWidth || fullHeight != innerHeight) {
            float colStepX = (x1 - x0) / (float) fullWidth;
            float colStepY = (y1 - y0) / (float) fullWidth;
            float rowStepX = (x2 - x0) / (float) fullHeight;
            float rowStepY = (y2 - y0) / (float) fullHeight;
            float topX = rowStepX * (float) topInset;
            float topY = rowStepY * (float) topInset;
            float leftX = colStepX * (float) leftInset;
            float leftY = colStepY * (float) leftInset;
            float rightX = -colStepX * (float) rightInset;
            float rightY = -colStepY * (float) rightInset;
            float bottomX = -rowStepX * (float) bottomInset;
            float bottomY = -rowStepY * (float) bottomInset;
            x0 += leftX + topX;
            y0 += leftY + topY;
            x1 += rightX + topX;
            y1 += rightY + topY;
            x2 += leftX + bottomX;
            y2 += leftY + bottomY;
        }
        // The fourth corner of the parallelogram, opposite corner 0.
        float x3 = x2 + (x1 - x0);
        float y3 = y1 + (y2 - y0);
        float left;
        float right;
        if (x0 < x1) {
            left = x0;
            right = x1;
        } else {
            left = x1;
            right = x0;
        }
        if (x2 < left)
            left = x2;
        if (x3 < left)
            left = x3;
        if (x2 > right)
            right = x2;
        if (x3 > right)
            right = x3;
        float top;
        float bottom;
        if (y0 < y1) {
            top = y0;
            bottom = y1;
        } else {
            top = y1;
            bottom = y0;
        }
        if (y2 < top)
            top = y2;
        if (y3 < top)
            top = y3;
        if (y2 > bottom)
            bottom = y2;
        if (y3 > bottom)
            bottom = y3;
        // The bounding box of all four corners is clamped to the surface clip.
        if (left < (float) surface.clipMinX)
            left = (float) surface.clipMinX;
        if (right > (float) surface.clipMaxX)
            right = (float) surface.clipMaxX;
        if (top < (float) surface.clipMinY)
            top = (float) surface.clipMinY;
        if (bottom > (float) surface.clipMaxY)
            bottom = (float) surface.clipMaxY;
        // from here right and bottom hold the negated span sizes
        right = left - right;
        // A width or height of zero or less stops here and leaves every static untouched.
        if (!(right >= 0.0F)) {
            bottom = top - bottom;
            if (!(bottom >= 0.0F)) {
                surfacePitch = surface.pitch;
                pixelStart = (int) ((float) ((int) top * surfacePitch) + left);
                // crossA is the signed area of the parallelogram and crossB is its negation; they
                // set the signs of the steps below.
                float crossA = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
                float crossB = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
                // wStart and vStep are the texture u and v change per screen pixel along x, and
                // gradientA and gradientB are the u and v change per row, all with 4096 as one
                // texel. For an unrotated quad with corners (0,0), (W,0), (0,H) and inner size W
                // by H, wStart and gradientB are 4096 and the other two are 0.
                wStart = (int) ((y2 - y0) * 4096.0F * (float) innerWidth / crossA);
                vStep = (int) ((y1 - y0) * 4096.0F * (float) innerHeight / crossB);
                gradientA = (int) ((x2 - x0) * 4096.0F * (float) innerWidth / crossB);
                gradientB = (int) ((x1 - x0) * 4096.0F * (float) innerHeight / crossA);
                // These are the offsets of the box's left column and top row from the quad's
                // centre, in 1/16 pixel and sampled at pixel centres (the +8 is half a pixel).
                sliceV0 = (int) (left * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
                sliceYBase = (int) (top * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
                // gradientC and gradientD start at the texture centre (half the inner size, in
                // 4096 units) plus the top-row offset, and uStep and uStart carry the left-column
                // offset along x. Example: a 10-wide unrotated quad from x 0 with left 0 gives
                // sliceV0 = 8 - 80 = -72, so uStep = -18432; adding gradientC = 5 << 12 = 20480
                // gives 2048, the centre of texel 0.
                gradientC = (innerWidth >> 1 << 12) + (sliceYBase * gradientA >> 4);
                gradientD = (innerHeight >> 1 << 12) + (sliceYBase * gradientB >> 4);
                uStep = sliceV0 * wStart >> 4;
                uStart = sliceV0 * vStep >> 4;
                // maxX and maxY receive the negated, truncated width and height, not the far
                // edges: left 3 and right 13 give maxX = -10.
                minX = (int) left;
                maxX = (int) right;
                minY = (int) top;
                maxY = (int) bottom;
            }
        }
    }

    @Override
    public int getHeight() {
        return topInset + innerHeight + bottomInset;
    }

    public abstract void rasterizeSpan(int[] xs, int[] ys, int offsetX, int offsetY);

    @Override
    public void fillQuadColor(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int argb, int blend) {
        if (surface.isLocked())
            throw new IllegalStateException();
        computeEdges(x0, y0, x1, y1, x2, y2);
        // color keeps the raw ARGB for every mode; the split values below depend on mode.
        color = argb;
        if (mode != 0) {
            // Alpha is the top byte, and the inverse weight is 256 - alpha, so alpha 255 leaves a
            // weight of 1.
            alphaA = argb >>> 24;
            invAlphaA = 256 - alphaA;
            if (mode == 1) {
                colorR = (argb & 16711680) >> 16;
                colorG = (argb & 65280) >> 8;
                colorB = argb & 255;
            } else {
                alphaB = argb >>> 24;
                invAlphaB = 256 - alphaB;
                // Scales each RGB channel by invAlphaB / 256, two channels in one multiply.
                // Example: 0x80FF0000 has alpha 128, so red becomes 255 * 128 >> 8 = 127, giving
                // blendTemp 0x7F0000.
                int redBlue = (argb & 16711935) * invAlphaB & -16711936;
                int green = (argb & 65280) * invAlphaB & 16711680;
                blendTemp = (redBlue | green) >>> 8;
            }
        }
        // setBlendMode is called only when mode and blend are both in 0..2, after the edge and
        // colour statics above have been written; any other pair leaves it uncalled.
        if (mode == 0) {
            if (blend == 0)
                setBlendMode(0, 0);
            else if (blend == 1)
                setBlendMode(0, 1);
            else if (blend == 2)
                setBlendMode(0, 2);
        } else if (mode == 1) {
            if (blend == 0)
                setBlendMode(1, 0);
            else if (blend == 1)
                setBlendMode(1, 1);
            else if (blend == 2)
                setBlendMode(1, 2);
        } else if (mode == 2) {
            if (blend == 0)
                setBlendMode(2, 0);
            else if (blend == 1)
                setBlendMode(2, 1);
            else if (blend == 2)
                setBlendMode(2, 2);
        }
    }

    @Override
    public abstract void drawSub(int x, int y, int width, int height, int mode, int color, int blend);

    /**
     * Insets start at zero, so the full size equals the inner size until setInsets changes it.
     */
    public SoftwareRasterizer2(RasterSurface target, int width, int height) {
        surface = target;
        innerWidth = width;
        innerHeight = height;
    }

    @Override
    public abstract void drawImage(int x, int y, int mode, int color, int blend);
}
