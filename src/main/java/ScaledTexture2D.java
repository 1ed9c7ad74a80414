/**
 * Wraps a 2D texture together with the texture-coordinate range that covers an image whose size
 * the device may not accept directly. Each static factory picks one of three layouts. The first is
 * an ordinary 2D texture at the image's own size, used when non-power-of-two sizes are supported
 * or both sides pass the power-of-two test. The second is a rectangle texture at the image size,
 * and the third is a 2D texture sized by HashUtil.roundUpPowerOfTwo with the image in its corner.
 * Every constructor sets scaleS, scaleT and normalized and then calls coverTexture, so maxU, maxV
 * and repeatable always match them.
 */
public class ScaledTexture2D extends Texture2D
{
    public static ScaledTexture2D createFromBytes(int width, boolean mipmap, OpenGlRenderer toolkit, byte[] data, boolean skip, int height, int dataFormat, int format)
    {
        try
        {
            // A true skip returns null before any texture is created.
            if (skip)
            {
                return null;
            }
            // The fallback to a rectangle texture or padding happens only when the renderer lacks
            // non-power-of-two support and at least one side fails the test; in every other case
            // the image is stored at its own size.
            if (!toolkit.npotSupported && (!MathUtils.isPowerOfTwo((byte) 92, width) || !MathUtils.isPowerOfTwo((byte) 104, height)))
            {
                if (!toolkit.rectangleTextureSupported)
                {
                    // The padded constructors take no mipmap argument, so the mipmap flag is not
                    // applied on this path.
                    return new ScaledTexture2D(toolkit, format, width, height, HashUtil.roundUpPowerOfTwo(width, 20867), HashUtil.roundUpPowerOfTwo(height, 20867), data, dataFormat);
                }
                return new ScaledTexture2D(toolkit, 34037, format, width, height, mipmap, data, dataFormat);
            }
            ScaledTexture2D texture = new ScaledTexture2D(toolkit, 3553, format, width, height, mipmap, data, dataFormat);
            return texture;
        }
        catch (RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
    }

    public static ScaledTexture2D createFromInts(int height, OpenGlRenderer toolkit, int width, byte guard, int[] pixels, boolean mipmap)
    {
        try
        {
            // Any guard of -48 or more returns null, so a texture is only made for a guard of -49
            // or lower.
            if (guard >= -48)
            {
                return null;
            }
            if (!toolkit.npotSupported && (!MathUtils.isPowerOfTwo((byte) 100, width) || !MathUtils.isPowerOfTwo((byte) 110, height)))
            {
                if (!toolkit.rectangleTextureSupported)
                {
                    return new ScaledTexture2D(toolkit, width, height, HashUtil.roundUpPowerOfTwo(width, 20867), HashUtil.roundUpPowerOfTwo(height, 20867), pixels);
                }
                return new ScaledTexture2D(toolkit, 34037, width, height, mipmap, pixels);
            }
            ScaledTexture2D texture = new ScaledTexture2D(toolkit, 3553, width, height, mipmap, pixels);
            return texture;
        }
        catch (RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
    }

    public static ScaledTexture2D createFromFramebuffer(int x, OpenGlRenderer toolkit, int width, int y, int height, byte guard)
    {
        try
        {
            // When (guard + 17) / 54 is zero, this integer division throws ArithmeticException.
            // For example, a guard of 0 gives 17 / 54 = 0 and throws, while 37 gives 54 / 54 = 1.
            int check = 118 / ((guard - -17) / 54);
            if (!toolkit.npotSupported && (!MathUtils.isPowerOfTwo((byte) 116, width) || !MathUtils.isPowerOfTwo((byte) 90, height)))
            {
                // The rectangle test is written the other way round here, but the choice matches
                // the other factories; the final true selects the framebuffer-copy constructors.
                if (toolkit.rectangleTextureSupported)
                {
                    return new ScaledTexture2D(toolkit, 34037, x, y, width, height, true);
                }
                return new ScaledTexture2D(toolkit, x, y, width, height, HashUtil.roundUpPowerOfTwo(width, 20867), HashUtil.roundUpPowerOfTwo(height, 20867), true);
            }
            ScaledTexture2D texture = new ScaledTexture2D(toolkit, 3553, x, y, width, height, true);
            return texture;
        }
        catch (RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
    }

    public ScaledTexture2D(OpenGlRenderer toolkit, int target, int format, int width, int height, boolean mipmap, byte[] data, int dataFormat)
    {
        // The final true makes the superclass reverse the row order of data before it uploads.
        super(toolkit, target, format, width, height, mipmap, data, dataFormat, true);
        sourceWidth = width;
        sourceHeight = height;
        // rectangle textures are addressed in texels
        if (glTarget == 34037)
        {
            normalized = false;
            scaleT = height;
            scaleS = width;
        }
        else
        {
            normalized = true;
            scaleS = 1.0F;
            scaleT = 1.0F;

        }
        // coverTexture must run last, once scaleS, scaleT and normalized hold their final values.
        coverTexture();
    }

    public ScaledTexture2D(OpenGlRenderer toolkit, int target, int width, int height, boolean mipmap, int[] pixels)
    {
        // Int pixels are always stored with format 6408 and with their rows reversed (the final
        // true).
        super(toolkit, target, 6408, width, height, mipmap, pixels, true);
        sourceWidth = width;
        sourceHeight = height;
        if (34037 == glTarget)
        {
            normalized = false;
            scaleS = width;
            scaleT = height;
        }
        else
        {
            normalized = true;
            scaleT = 1.0F;
            scaleS = 1.0F;

        }
        coverTexture();
    }

    public ScaledTexture2D(OpenGlRenderer toolkit, int target, int x, int y, int width, int height, boolean fromFramebuffer)
    {
        super(toolkit, target, x, y, width, height);
        sourceWidth = width;
        sourceHeight = height;
        if (34037 == glTarget)
        {
            scaleS = width;
            scaleT = height;
            normalized = false;
        }
        else
        {
            normalized = true;
            scaleT = 1.0F;
            scaleS = 1.0F;

        }
        coverTexture();
    }

    public ScaledTexture2D(OpenGlRenderer toolkit, int x, int y, int width, int height, int paddedWidth, int paddedHeight, boolean fromFramebuffer)
    {
        // The whole padded area is copied from the framebuffer, so texels beyond width and height
        // hold surrounding screen content rather than blanks.
        super(toolkit, 3553, x, y, paddedWidth, paddedHeight);
        // Only height / paddedHeight of the texture holds the requested image, so v stops there;
        // for example, 100 of 128 gives 0.78125.
        scaleT = (float) height / paddedHeight;
        normalized = false;
        scaleS = (float) width / paddedWidth;
        sourceHeight = height;
        sourceWidth = width;
        // Clamping both axes keeps filtering from wrapping around into the far side of the
        // texture. normalized is false, so coverTexture also reports the texture as not
        // repeatable.
        setWrap(false, false);
        coverTexture();
    }

    public ScaledTexture2D(OpenGlRenderer toolkit, int format, int width, int height, int paddedWidth, int paddedHeight, byte[] data, int dataFormat)
    {
        // This allocates the padded texture with no contents; the sub-image upload below then
        // writes the image into its corner.
        super(toolkit, 3553, format, paddedWidth, paddedHeight);
        sourceWidth = width;
        sourceHeight = height;
        // Zero offset and zero row length mean tightly packed rows, and the rows are flipped as in
        // the unpadded byte constructor.
        uploadSubImageBytes(0, 0, width, height, data, dataFormat, 0, 0, true);
        normalized = false;
        scaleT = (float) height / (float) paddedHeight;
        // For example, a width of 100 in a paddedWidth of 128 gives scaleS = 0.78125.
        scaleS = (float) width / (float) paddedWidth;
        setWrap(false, false);
        coverTexture();
    }

    public ScaledTexture2D(OpenGlRenderer toolkit, int width, int height, int paddedWidth, int paddedHeight, int[] pixels)
    {
        super(toolkit, 3553, 6408, paddedWidth, paddedHeight);
        sourceWidth = width;
        sourceHeight = height;
        uploadSubImageInts(0, 0, width, height, pixels, 0, 0, true);
        normalized = false;
        scaleS = (float) width / (float) paddedWidth;
        scaleT = (float) height / (float) paddedHeight;
        setWrap(false, false);
        coverTexture();
    }

    /**
     * This is the largest s coordinate over the image: 1 for a full 2D texture, the width in
     * texels for a rectangle texture, or width / paddedWidth when padded.
     */
    public float scaleS;
    public float scaleT;
    /**
     * True only for an ordinary 2D texture whose coordinates span 0 to 1; false for the rectangle
     * and padded layouts.
     */
    public boolean normalized;
    /**
     * This is the image size before padding; it differs from the texture size only in the padded
     * constructors.
     */
    public int sourceWidth;
    public int sourceHeight;

    /** Copies the scales to the names GlSprite reads: how far u and v reach over the image, and whether it may repeat. */
    public void coverTexture()
    {
        maxU = scaleS;
        maxV = scaleT;
        repeatable = normalized;
    }

    public float maxU;
    public float maxV;
    public boolean repeatable;
}
