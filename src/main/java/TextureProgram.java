/**
 * A procedural texture: a graph of texture operations (ImageSource) decoded from the texture
 * definition archive, rendered row by row into pixels at the size the toolkit asks for.
 * Layout: an operation count, each operation as TextureLoader.readTextureDefinition reads it,
 * then for every operation the index of each of its inputs, then the index of the colour output
 * operation and of the alpha output operation (255 when the texture is opaque).
 */
public class TextureProgram extends CacheableNode {
	public ImageSource[] operations;
	public ImageSource colourOutput;
	public ImageSource alphaOutput;
	public int[] spriteIds;

	public TextureProgram(Stream stream) {
		int count = stream.readUnsignedByte(-93);
		operations = new ImageSource[count];
		for (int i = 0; i < count; i++) {
			operations[i] = TextureLoader.readTextureDefinition(stream, 0);
		}
		for (int i = 0; i < count; i++) {
			ImageSource operation = operations[i];
			for (int child = 0; child < operation.children.length; child++) {
				operation.children[child] = operations[stream.readUnsignedByte(-93)];
			}
		}
		// Stage 1 of reset builds what each operation derives from its settings (tables, curves).
		for (int i = 0; i < count; i++) {
			operations[i].reset(1);
		}
		colourOutput = operations[stream.readUnsignedByte(-93)];
		int alphaIndex = stream.readUnsignedByte(-93);
		alphaOutput = alphaIndex == 255 ? null : operations[alphaIndex];
		int spriteCount = 0;
		for (int i = 0; i < count; i++) {
			if (operations[i] instanceof SpriteTextureOperation) {
				spriteCount++;
			}
		}
		spriteIds = new int[spriteCount];
		spriteCount = 0;
		for (int i = 0; i < count; i++) {
			if (operations[i] instanceof SpriteTextureOperation) {
				spriteIds[spriteCount++] = ((SpriteTextureOperation) operations[i]).textureId;
			}
		}
	}

	/** Whether every sprite the sprite operations sample is loaded in the sprite archive. */
	public boolean isReady(int guard, SequenceLoader source, Archive sprites) {
		for (int i = 0; i < spriteIds.length; i++) {
			if (spriteIds[i] >= 0 && !sprites.isGroupReady((byte) -75, spriteIds[i])) {
				return false;
			}
		}
		return true;
	}

	/** ARGB pixels, alpha from the alpha output (opaque without one), brightness as a gamma. */
	public int[] buildIndexedInts(Archive sprites, int width, SequenceLoader source, boolean flipped, int height,
			float brightness, int guard) {
		return render(sprites, width, height, brightness, flipped);
	}

	/** ARGB pixels of a cube-map face. */
	public int[] buildIntData(Archive sprites, boolean flipped, int width, SequenceLoader source, float brightness,
			boolean mirrored, int height, byte guard) {
		return render(sprites, width, height, brightness, flipped ^ mirrored);
	}

	/** RGBA floats (1.0 = full channel) for the high dynamic range textures. */
	public float[] buildFloatData(int width, int height, boolean flipped, int guard, SequenceLoader source,
			Archive sprites) {
		prepare(sprites, width, height);
		float[] pixels = new float[width * height * 4];
		for (int y = 0; y < height; y++) {
			int[][] colour = colourRow(y);
			int[] alpha = alphaOutput == null ? null : alphaOutput.getMonochromeOutput(0, y);
			int offset = (flipped ? height - 1 - y : y) * width * 4;
			for (int x = 0; x < width; x++) {
				pixels[offset++] = colour[0][x] / 4096.0F;
				pixels[offset++] = colour[1][x] / 4096.0F;
				pixels[offset++] = colour[2][x] / 4096.0F;
				pixels[offset++] = alpha == null ? 1.0F : alpha[x] / 4096.0F;
			}
		}
		finish();
		return pixels;
	}

	public int[] render(Archive sprites, int width, int height, float brightness, boolean flipped) {
		prepare(sprites, width, height);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int[][] colour = colourRow(y);
			int[] alpha = alphaOutput == null ? null : alphaOutput.getMonochromeOutput(0, y);
			int offset = (flipped ? height - 1 - y : y) * width;
			for (int x = 0; x < width; x++) {
				int red = channel(colour[0][x], brightness);
				int green = channel(colour[1][x], brightness);
				int blue = channel(colour[2][x], brightness);
				int opacity = alpha == null ? 255 : clamp(alpha[x] >> 4);
				pixels[offset + x] = opacity << 24 | red << 16 | green << 8 | blue;
			}
		}
		finish();
		return pixels;
	}

	// Sets the texture size for the operations' coordinate tables and gives each its row caches.
	public void prepare(Archive sprites, int width, int height) {
		if (sprites != null) {
			SpriteArchives.spriteArchive = sprites;
		}
		MapDefinition.setTableSizes(height, -118, width);
		// allocate's row caches take the row count first, then the row length (ImageCache: one
		// entry per row, rows of imagePixels), so the height goes first.
		for (int i = 0; i < operations.length; i++) {
			operations[i].allocate(height, width, -1);
		}
	}

	public void finish() {
		for (int i = 0; i < operations.length; i++) {
			operations[i].release(30103);
		}
	}

	// The colour output's row; a monochrome output is grey.
	public int[][] colourRow(int y) {
		if (colourOutput.direct) {
			int[] grey = colourOutput.getMonochromeOutput(0, y);
			return new int[][] { grey, grey, grey };
		}
		return colourOutput.getColourOutput(y, 122);
	}

	// A 12-bit channel (4096 = full) as 0..255, raised to the brightness power.
	public static int channel(int value, float brightness) {
		int level = clamp(value >> 4);
		return clamp((int) (Math.pow(level / 255.0D, brightness) * 255.0D));
	}

	public static int clamp(int value) {
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}
}
