/*
 * Creates and fills OpenGL textures through the renderer's jaggl binding, and can attach them to a
 * framebuffer. Constructors allocate storage from int, byte or float pixels, from nothing, or from
 * a copy of the current framebuffer. Each one binds the texture with renderer.bindTexture before
 * issuing texture calls, because those calls act on the bound object. Rows supplied top first are
 * reversed before upload when asked, and framebuffer y values are converted from top-based to GL's
 * bottom-based rows using the viewport height. attach records its attachment point so that tick
 * can later clear it.
 */
import jaggl.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class Texture2D extends Texture
{

    /**
     * Attaches the given mip level at the given attachment point and remembers that point for
     * tick.
     */
    public void attach(int attachment, int level)
    {
        renderer.gl.glFramebufferTexture2DEXT(36160, attachment, glTarget, textureName, level);
        boundAttachment = attachment;
    }

    @Override
    public void tick()
    {
        // Binding texture name 0 at the recorded attachment detaches this texture; boundAttachment
        // is then reset to -1.
        renderer.gl.glFramebufferTexture2DEXT(36160, boundAttachment, glTarget, 0, 0);
        boundAttachment = -1;
    }

    public Texture2D(OpenGlRenderer toolkit, int target, int format, int width, int height)
    {
        super(toolkit, target, format, width * height, false);
        boundAttachment = -1;
        textureWidth = width;
        textureHeight = height;
        opengl gl = toolkit.gl;
        renderer.bindTexture(this);
        // A null buffer only reserves storage; the contents stay undefined until an upload or a
        // framebuffer copy writes them.
        gl.glTexImage2D(glTarget, 0, internalFormat, width, height, 0, toInternalFormat(internalFormat), 5121, null);
        setLinearFiltering(true);
    }

    public Texture2D(OpenGlRenderer toolkit, int target, int x, int y, int width, int height)
    {
        super(toolkit, target, 6407, width * height, false);
        boundAttachment = -1;
        textureWidth = width;
        textureHeight = height;
        opengl gl = toolkit.gl;
        // framebuffer rows are counted from the bottom
        int flippedY = renderer.getViewport().getHeight() - (y + height);
        renderer.bindTexture(this);
        gl.glCopyTexImage2D(glTarget, 0, internalFormat, x, flippedY, width, height, 0);
        setLinearFiltering(true);
    }

    public void copyFromFramebuffer(int dstX, int dstY, int width, int height, int srcX, int srcY)
    {
        opengl gl = renderer.gl;
        int flippedY = renderer.getViewport().getHeight() - (srcY + height);
        renderer.bindTexture(this);
        // The destination y is converted the same way against textureHeight, since texture rows
        // also start at the bottom; glFlush then submits the copy.
        gl.glCopyTexSubImage2D(glTarget, 0, dstX, textureHeight - (dstY + height), srcX, flippedY, width, height);
        gl.glFlush();
    }

    public Texture2D(OpenGlRenderer toolkit, int target, int format, int width, int height, boolean mipmap, int[] pixels, boolean flip)
    {
        super(toolkit, target, format, width * height, mipmap);
        boundAttachment = -1;
        textureWidth = width;
        textureHeight = height;
        opengl gl = toolkit.gl;
        if (flip)
        {
            // reverse the row order
            int[] flipped = new int[pixels.length];

            // Row n of the result takes source row height - n - 1, so with a height of 4, row 0
            // comes from row 3; pixels must hold at least width * height values.
            for (int row = 0; row < height; row++)
            {
                int dst = row * width;
                int src = (height - row - 1) * width;

                for (int col = 0; col < width; col++)
                {
                    flipped[dst++] = pixels[src++];
                }
            }

            pixels = flipped;
        }

        renderer.bindTexture(this);

        // rectangle textures (34037) are never mipmapped
        if (mipmap && glTarget != 34037)
        {
            // uploadIntMipmaps builds the levels from these pixels; format 32993 with
            // renderer.pixelType reads each int as one packed texel.
            uploadIntMipmaps(gl, glTarget, internalFormat, textureWidth, textureHeight, 32993, renderer.pixelType, pixels);
            setMipmapped(true);
        }
        else
        {
            gl.glTexImage2D(glTarget, 0, internalFormat, textureWidth, textureHeight, 0, 32993, renderer.pixelType, IntBuffer.wrap(pixels));
            setMipmapped(false);
        }

        setLinearFiltering(true);
    }

    public void uploadSubImageBytes(int x, int y, int width, int height, byte[] data, int format, int offset, int rowLength, boolean flip)
    {
        opengl gl = renderer.gl;

        // A rowLength of zero means rows are tightly packed, exactly width bytes' worth of pixels
        // apart.
        if (rowLength == 0)
        {
            rowLength = width;
        }

        if (flip)
        {
            int bytesPerPixel = componentCount(format);
            int rowBytes = bytesPerPixel * width;
            int strideBytes = bytesPerPixel * rowLength;

            byte[] flipped = new byte[rowBytes * height];

            for (int row = 0; row < height; row++)
            {
                int dst = row * rowBytes;
                // Source rows are rowLength pixels apart starting at offset, but the copy is
                // packed, so offset and rowLength are then reset to describe the copy.
                int src = (height - row - 1) * strideBytes + offset;

                for (int b = 0; b < rowBytes; b++)
                {
                    flipped[dst++] = data[src++];
                }
            }

            data = flipped;
            offset = 0;
            rowLength = width;
        }

        renderer.bindTexture(this);
        // Alignment 1 is used for this upload only; afterwards the alignment goes back to the GL
        // default of 4 and the row length back to 0, so later uploads are unaffected.
        gl.glPixelStorei(3317, 1);

        if (rowLength != width)
        {
            gl.glPixelStorei(3314, rowLength);
        }

        // The wrapped buffer begins at offset, and GL steps between rows using the current row
        // length.
        gl.glTexSubImage2D(glTarget, 0, x, y, width, height, format, 5121, ByteBuffer.wrap(data, offset, data.length - offset));
        if (rowLength != width)

        {
            gl.glPixelStorei(3314, 0);
        }

        gl.glPixelStorei(3317, 4);
    }

    public Texture2D(OpenGlRenderer toolkit, int target, int format, int width, int height, boolean mipmap, float[] data, int dataFormat)
    {
        super(toolkit, target, format, width * height, mipmap);
        boundAttachment = -1;
        textureWidth = width;
        textureHeight = height;
        opengl gl = toolkit.gl;

        renderer.bindTexture(this);

        // The float path uploads with type 5126 and leaves alignment alone; as in the int
        // constructor, rectangle textures skip mipmaps.
        if (mipmap && glTarget != 34037)
        {
            uploadFloatMipmaps(gl, target, format, width, height, dataFormat, data);
            setMipmapped(true);
        }
        else
        {
            gl.glTexImage2D(glTarget, 0, internalFormat, textureWidth, textureHeight, 0, dataFormat, 5126, FloatBuffer.wrap(data));
            setMipmapped(false);
        }

        setLinearFiltering(true);
    }

    public void uploadSubImageInts(int x, int y, int width, int height, int[] pixels, int offset, int rowLength, boolean flip)
    {
        opengl gl = renderer.gl;

        if (rowLength == 0)
        {
            rowLength = width;
        }

        if (flip)
        {
            int[] flipped = new int[width * height];

            for (int row = 0; row < height; row++)
            {
                int dst = row * width;
                int src = (height - row - 1) * rowLength + offset;

                for (int col = 0; col < width; col++)
                {
                    flipped[dst++] = pixels[src++];
                }
            }

            pixels = flipped;
            offset = 0;
            rowLength = width;
        }

        renderer.bindTexture(this);

        // Int rows are already multiples of 4 bytes, so unlike the byte upload this leaves the
        // alignment alone and only sets and resets the row length.
        if (width != rowLength)
        {
            gl.glPixelStorei(3314, rowLength);
        }

        gl.glTexSubImage2D(glTarget, 0, x, y, width, height, 32993, renderer.pixelType, IntBuffer.wrap(pixels, offset, pixels.length - offset));

        if (width != rowLength)

        {
            gl.glPixelStorei(3314, 0);
        }
    }

    public void setWrap(boolean repeatS, boolean repeatT)
    {
        opengl gl = renderer.gl;

        // Only target 3553 gets wrap modes, with true meaning repeat and false meaning clamp to
        // edge; other targets are left unchanged.
        if (glTarget == 3553)
        {
            renderer.bindTexture(this);
            gl.glTexParameteri(glTarget, 10242, repeatS ? 10497 : 33071);
            gl.glTexParameteri(glTarget, 10243, repeatT ? 10497 : 33071);
        }
    }

    public Texture2D(OpenGlRenderer toolkit, int target, int format, int width, int height, boolean mipmap, byte[] data, int dataFormat, boolean flip)
    {
        super(toolkit, target, format, width * height, mipmap);
        boundAttachment = -1;
        textureWidth = width;
        textureHeight = height;
        opengl gl = toolkit.gl;
        if (flip)
        {
            byte[] flipped = new byte[data.length];
            // The flip assumes each row is exactly componentCount(dataFormat) * width bytes, with
            // no padding.
            int rowBytes = componentCount(dataFormat) * width;

            for (int row = 0; row < height; row++)
            {
                int dst = row * rowBytes;
                int src = (height - row - 1) * rowBytes;

                for (int col = 0; col < rowBytes; col++)
                {
                    flipped[dst++] = data[src++];
                }
            }

            data = flipped;
        }
        renderer.bindTexture(this);
        // Alignment 1 is needed because byte rows such as 3 components × 5 pixels = 15 bytes are
        // not multiples of 4.
        gl.glPixelStorei(3317, 1);
        if (mipmap && glTarget != 34037)

        {
            uploadByteMipmaps(gl, target, format, width, height, dataFormat, data);
            setMipmapped(true);
        }
        else
        {
            gl.glTexImage2D(glTarget, 0, internalFormat, textureWidth, textureHeight, 0, dataFormat, 5121, ByteBuffer.wrap(data));
            setMipmapped(false);

        }

        gl.glPixelStorei(3317, 4);
        setLinearFiltering(true);
    }

    /**
     * Holds -1 while no framebuffer attachment is recorded.
     */
    public int boundAttachment;
    /**
     * This is the allocated level-0 size, which is the padded size for padded textures;
     * copyFromFramebuffer flips destination rows against textureHeight.
     */
    public int textureWidth;
    public int textureHeight;
}
