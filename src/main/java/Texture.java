/*
 * Base for GL textures: it creates a texture name on construction, tracks the texture's estimated
 * byte cost in the renderer's textureMemoryUsage, and sets filtering from the linearFiltering and
 * mipmapped flags. Any change that can alter the size estimate first reads getMemorySize, then
 * calls updateMemoryUsage with that value, so the renderer's total moves by the difference.
 * releaseTexture hands the name and size back to the renderer and zeroes the name, and finalize
 * calls it. Static helpers upload a power-of-two image and its box-filtered mipmap chain from
 * float, byte or packed int arrays, and map format codes to component counts or base formats.
 */
import jaggl.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public abstract class Texture implements Tickable {

	public OpenGlRenderer context;
	/** The same toolkit as context, under the names the subclasses use. */
	public OpenGlRenderer renderer;
	public OpenGlRenderer toolkit;
	public int internalFormat;
	public int glTarget;
	public int textureName;
	public boolean mipmapped;
	public boolean linearFiltering = false;
	public int pixelSize;
	/**
	 * Scratch slot shared by all instances; the constructor lets glGenTextures write into it and
	 * reads the name straight back.
	 */
	public static int[] textureNameBuffer = new int[1];
	
	
	// Uploads every mipmap level, each one a 2x2 box-filtered copy of the level above.
	public static void uploadFloatMipmaps(opengl gl, int glTarget, int internalFormat, int width, int height, int format, float[] data) {
		// Zero or negative sizes skip the power-of-two check; any other size must be a power of
		// two so each halving is exact.
		if(width > 0 && !LoadingScreen.isPowerOfTwo((byte) 116, width))
			throw new IllegalArgumentException("");
		if(height > 0 && !LoadingScreen.isPowerOfTwo((byte) 127, height))
			throw new IllegalArgumentException("");
		int components = componentCount(format);
		int mipmapLevel = 0;
		// The chain ends when the smaller side reaches 1: for 4x2 this uploads 4x2 at level 0 and
		// 2x1 at level 1, then stops.
		int mipmapCount = width < height ? width : height;
		int nextWidth = width >> 1;
		int nextHeight = height >> 1;
		float[] currentLevelData = data;
		// This array holds level 1. After the first swap the two arrays alternate, so from level 2
		// on the output is written into the caller's data array, overwriting it.
		float[] nextLevelData = new float[nextWidth * nextHeight * components];
		for(;;) {
			gl.glTexImage2D(glTarget, mipmapLevel, internalFormat, width, height, 0, format, 5126, FloatBuffer.wrap(currentLevelData));
			if(mipmapCount <= 1)
				break;
			final int lineStride = width * components;
			final int rowStride = components;
			// Each component gets its own pass: si walks the upper source row and snd the row
			// below, and both step two texels for each output texel.
			for(int c = 0; c < components; c++) {
				int ci = c;
				int si = c;
				int snd = si + lineStride;
				for(int y = 0; y < nextHeight; y++) {
					for(int x = 0; x < nextWidth; x++) {
						float tmp = currentLevelData[si];
						si += rowStride;
						tmp += currentLevelData[si];
						si += rowStride;
						tmp += currentLevelData[snd];
						snd += rowStride;
						tmp += currentLevelData[snd];
						snd += rowStride;
						nextLevelData[ci] = tmp * 0.25f;
						ci += rowStride;
					}
					// After one output row, each cursor has crossed a full source row, so adding
					// lineStride skips the row the other cursor just read.
					si += lineStride;
					snd += lineStride;
				}
			}
			float[] swap = currentLevelData;
			currentLevelData = nextLevelData;
			nextLevelData = swap;
			width = nextWidth;
			height = nextHeight;
			nextWidth >>= 1;
			nextHeight >>= 1;
			mipmapCount >>= 1;
			mipmapLevel++;
		}
	}

	/**
	 * Maps a format code to its components per texel; only these six codes are accepted, and any
	 * other throws.
	 */
	public static int componentCount(int glFormat) {
		if(glFormat == 6406)
			return 1;
		if(glFormat == 6409)
			return 1;
		if(glFormat == 32841)
			return 1;
		if(glFormat == 6410)
			return 2;
		if(glFormat == 6407)
			return 3;
		if(glFormat == 6408)
			return 4;
		throw new IllegalArgumentException("");
	}

	// Uploads every mipmap level, each one a 2x2 box-filtered copy of the level above.
	public static void uploadByteMipmaps(opengl gl, int glTarget, int internalFormat, int width, int height, int format, byte[] data) {
		if(width > 0 && !LoadingScreen.isPowerOfTwo((byte) 109, width))
			throw new IllegalArgumentException("");
		if(height > 0 && !LoadingScreen.isPowerOfTwo((byte) 107, height))
			throw new IllegalArgumentException("");
		int components = componentCount(format);
		int mipmapLevel = 0;
		int mipmapCount = width < height ? width : height;
		int nextWidth = width >> 1;
		int nextHeight = height >> 1;
		byte[] currentLevelData = data;
		byte[] nextLevelData = new byte[nextWidth * nextHeight * components];
		for(;;) {
			gl.glTexImage2D(glTarget, mipmapLevel, internalFormat, width, height, 0, format, 5121, ByteBuffer.wrap(currentLevelData));
			if(mipmapCount <= 1)
				break;
			final int lineStride = width * components;
			final int rowStride = components;
			for(int c = 0; c < components; c++) {
				int ci = c;
				int si = c;
				int snd = si + lineStride;
				for(int y = 0; y < nextHeight; y++) {
					for(int x = 0; x < nextWidth; x++) {
						// Bytes are read unsigned, and the four-texel sum is divided by 4 with
						// truncation, e.g. 10+20+30+41=101 gives 25.
						int tmp = currentLevelData[si] & 0xff;
						si += rowStride;
						tmp += currentLevelData[si] & 0xff;
						si += rowStride;
						tmp += currentLevelData[snd] & 0xff;
						snd += rowStride;
						tmp += currentLevelData[snd] & 0xff;
						snd += rowStride;
						nextLevelData[ci] = (byte) (tmp >> 2);
						ci += rowStride;
					}
					si += lineStride;
					snd += lineStride;
				}
			}
			byte[] swap = currentLevelData;
			currentLevelData = nextLevelData;
			nextLevelData = swap;
			width = nextWidth;
			height = nextHeight;
			nextWidth >>= 1;
			nextHeight >>= 1;
			mipmapCount >>= 1;
			mipmapLevel++;
		}
	}
	
	/**
	 * delta is the size previously counted for this texture; it is removed and the current
	 * getMemorySize is added, so callers must read the old size before changing mipmapped.
	 */
	public void updateMemoryUsage(int delta) {
		context.textureMemoryUsage += -delta;
		context.textureMemoryUsage += getMemorySize();
	}
	
	public void setLinearFiltering(boolean linearFiltering) {
		// The field starts false, so a call matching the current value touches no GL state.
		if(this.linearFiltering != linearFiltering) {
			this.linearFiltering = linearFiltering;
			applyFilterParameters();
		}
	}

	/**
	 * The texture is bound first because glTexParameteri acts on the bound texture; the first
	 * parameter takes a mipmap-aware value when mipmapped is set, and the second never does.
	 */
	public void applyFilterParameters() {
		opengl gl = context.gl;
		context.bindTexture(this);
		if(linearFiltering) {
			gl.glTexParameteri(glTarget, 10241, mipmapped ? 9987 : 9729);
			gl.glTexParameteri(glTarget, 10240, 9729);
		} else {
			gl.glTexParameteri(glTarget, 10241, mipmapped ? 9984 : 9728);
			gl.glTexParameteri(glTarget, 10240, 9728);
		}
	}
	
	public void releaseTexture() {
		// A zero name means already released, so the memory is subtracted once even if finalize
		// runs after an explicit release.
		if(textureName > 0) {
			context.deleteTexture(textureName, getMemorySize());
			textureName = 0;
		}
	}

	// Packed 32-bit pixels only; each channel is averaged over a 2x2 block per level.
	public static void uploadIntMipmaps(opengl gl, int glTarget, int internalFormat, int width, int height, int format, int type, int[] data) {
		if(width > 0 && !LoadingScreen.isPowerOfTwo((byte) 101, width))
			throw new IllegalArgumentException("");
		if(height > 0 && !LoadingScreen.isPowerOfTwo((byte) 114, height))
			throw new IllegalArgumentException("");
		// Only this packed format is accepted; each int holds four byte lanes, which are averaged
		// separately.
		if(format != 32993)
			throw new IllegalArgumentException("");
		int mipmapLevel = 0;
		int mipmapCount = width < height ? width : height;
		int nextWidth = width >> 1;
		int nextHeight = height >> 1;
		int[] currentLevelData = data;
		int[] nextLevelData = new int[nextWidth * nextHeight];
		for(;;) {
			gl.glTexImage2D(glTarget, mipmapLevel, internalFormat, width, height, 0, format, type, IntBuffer.wrap(currentLevelData));
			if(mipmapCount <= 1)
				break;
			// fi writes output, si reads the upper source row and snd the row below; width is
			// still the source width here.
			int fi = 0, si = fi, snd = fi + width;
			for(int y = 0; y < nextHeight; y++) {
				for(int x = 0; x < nextWidth; x++) {
					int v1 = currentLevelData[si++];
					int v2 = currentLevelData[si++];
					int v3 = currentLevelData[snd++];
					int v4 = currentLevelData[snd++];
					int blue = (v1 >> 24) & 0xff;
					int green = (v1 >> 16) & 0xff;
					int red = (v1 >> 8) & 0xff;
					int alpha = v1 & 0xff;
					blue += (v2 >> 24) & 0xff;
					green += (v2 >> 16) & 0xff;
					red += (v2 >> 8) & 0xff;
					alpha += v2 & 0xff;
					blue += (v3 >> 24) & 0xff;
					green += (v3 >> 16) & 0xff;
					red += (v3 >> 8) & 0xff;
					alpha += v3 & 0xff;
					blue += (v4 >> 24) & 0xff;
					green += (v4 >> 16) & 0xff;
					red += (v4 >> 8) & 0xff;
					alpha += v4 & 0xff;
					// Each lane sum is at most 1020, so masking with 0x3fc drops the two low bits,
					// and the shift both divides by 4 and puts the byte back in place, e.g. a
					// top-lane sum of 1020 becomes 255 in bits 24-31.
					nextLevelData[fi++] = ((blue & 0x3fc) << 22) | ((green & 0x3fc) << 14) | ((red & 0x3fc) << 6) | ((alpha & 0x3fc) >> 2);
				}
				si += width;
				snd += width;
			}
			int[] swap = currentLevelData;
			currentLevelData = nextLevelData;
			nextLevelData = swap;
			width = nextWidth;
			height = nextHeight;
			nextWidth >>= 1;
			nextHeight >>= 1;
			mipmapCount >>= 1;
			mipmapLevel++;
		}
	}

	public int getMemorySize() {
		// E.g. 4 bytes per pixel over 256x256 gives 262144, or 349525 with mipmaps.
		int sz = context.getBytesPerPixel(internalFormat) * pixelSize;
		// a full mipmap chain adds about a third to the base level
		if(mipmapped)
			sz = sz * 4 / 3;
		return sz;
	}

	@Override
	public void finalize() throws Throwable {
		releaseTexture();
		super.finalize();
	}

	public boolean generateMipmaps() {
		opengl gl = context.gl;
		// Returns false with no GL call or state change when the renderer lacks mipmap generation.
		if(!context.supportsMipmapGeneration)
			return false;
		// The size is read before mipmapped flips, so updateMemoryUsage can replace the old
		// estimate with the larger one.
		int priorMemorySize = getMemorySize();
		context.bindTexture(this);
		gl.glGenerateMipmapEXT(glTarget);
		mipmapped = true;
		applyFilterParameters();
		updateMemoryUsage(priorMemorySize);
		return true;
	}

	public int getTextureName() {
		return textureName;
	}
	
	/**
	 * Folds each group of codes onto one base code, e.g. 34843 and 34837 both give 6407; 6402 maps
	 * to itself and any other code throws.
	 */
	public static int toInternalFormat(int glColorFormat) {
		if(glColorFormat != 6407 && glColorFormat != 34843 && glColorFormat != 34837)
			if(glColorFormat == 6408 || glColorFormat == 34842 || glColorFormat == 34836)
				return 6408;
			else if(glColorFormat == 6406 || glColorFormat == 34844)
				return 6406;
			else if(glColorFormat != 6409 && glColorFormat != 34846)
				if(glColorFormat != 6410 && glColorFormat != 34847)
					if(glColorFormat == 6402)
						return 6402;
					else
						throw new IllegalArgumentException("");
				else
					return 6410;
			else
				return 6409;
		else
			return 6407;
	}

	public void setMipmapped(boolean m) {
		if(mipmapped != m) {
			int priorMemUse = getMemorySize();
			mipmapped = m;
			applyFilterParameters();
			updateMemoryUsage(priorMemUse);
		}
	}

	public Texture(OpenGlRenderer context, int glTarget, int internalFormat, int pixelSize, boolean mipmapped) {
		this.context = context;
		this.renderer = context;
		this.toolkit = context;
		this.glTarget = glTarget;
		this.internalFormat = internalFormat;
		this.mipmapped = mipmapped;
		this.pixelSize = pixelSize;
		// The name comes from GL at once, before any image upload; updateMemoryUsage(0) then adds
		// the full estimate, since nothing was counted yet.
		this.context.gl.glGenTextures(1, textureNameBuffer, 0);
		textureName = textureNameBuffer[0];
		updateMemoryUsage(0);
	}

}
