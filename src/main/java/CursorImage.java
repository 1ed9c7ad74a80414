/**
 * A palette sprite as stored in the sprite archives: width by height palette indices (0 is
 * transparent), an optional alpha byte per pixel, and the padding around it (offsetX and offsetY
 * before, originX and originY after) that makes up the full frame.
 */
public class CursorImage {
	public byte[] pixels;
	public byte[] alpha;
	public int[] palette;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int originX;
	public int originY;

	/**
	 * Decodes every frame of a sprite file. The file ends with the frame count; before it come the
	 * full width and height, the palette size, and per frame its x and y offsets, widths and heights,
	 * then the palette. Each frame's data starts with a flags byte: bit 0 stores the indices column
	 * by column, bit 1 adds an alpha plane.
	 */
	public static CursorImage[] decode(byte[] data) {
		Stream stream = new Stream(data);
		stream.offset = data.length - 2;
		int count = stream.readUnsignedShort(0);
		CursorImage[] images = new CursorImage[count];
		stream.offset = data.length - 7 - count * 8;
		int fullWidth = stream.readUnsignedShort(0);
		int fullHeight = stream.readUnsignedShort(0);
		int paletteSize = (stream.readUnsignedByte(0) & 0xff) + 1;
		for (int i = 0; i < count; i++) {
			images[i] = new CursorImage();
			images[i].offsetX = stream.readUnsignedShort(0);
		}
		for (int i = 0; i < count; i++) {
			images[i].offsetY = stream.readUnsignedShort(0);
		}
		for (int i = 0; i < count; i++) {
			images[i].width = stream.readUnsignedShort(0);
		}
		for (int i = 0; i < count; i++) {
			images[i].height = stream.readUnsignedShort(0);
		}
		for (int i = 0; i < count; i++) {
			CursorImage image = images[i];
			image.originX = fullWidth - image.width - image.offsetX;
			image.originY = fullHeight - image.height - image.offsetY;
		}
		stream.offset = data.length - 7 - count * 8 - (paletteSize - 1) * 3;
		int[] palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			palette[i] = stream.readMedium(false);
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}
		stream.offset = 0;
		for (int i = 0; i < count; i++) {
			CursorImage image = images[i];
			int size = image.width * image.height;
			image.palette = palette;
			image.pixels = new byte[size];
			int flags = stream.readUnsignedByte(0);
			boolean columnMajor = (flags & 1) != 0;
			for (int pass = 0; pass < ((flags & 2) != 0 ? 2 : 1); pass++) {
				byte[] target = image.pixels;
				if (pass == 1) {
					image.alpha = new byte[size];
					target = image.alpha;
				}
				if (columnMajor) {
					for (int x = 0; x < image.width; x++) {
						for (int y = 0; y < image.height; y++) {
							target[x + y * image.width] = stream.readByte(false);
						}
					}
				} else {
					for (int p = 0; p < size; p++) {
						target[p] = stream.readByte(false);
					}
				}
			}
		}
		return images;
	}

	// All frames of a group and file, or null while the file is missing.
	public static CursorImage[] loadData(Archive archive, int group, int file) {
		byte[] data = archive.getFile((byte) -71, group, file);
		if (data == null) {
			return null;
		}
		return decode(data);
	}

	// The first frame of a group and file, or null while the file is missing.
	public static CursorImage load(Archive archive, int group, int file) {
		CursorImage[] images = loadData(archive, group, file);
		return images == null ? null : images[0];
	}

	// Flips the frame left to right, padding included.
	/** The name ClipboardItem loads the interface frame pieces by: the same as load. */
	public static CursorImage createCursor(Archive archive, int group, int file) {
		return load(archive, group, file);
	}

	public void mirror() {
		byte[] flipped = new byte[pixels.length];
		byte[] flippedAlpha = alpha == null ? null : new byte[alpha.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int from = x + y * width;
				int to = width - 1 - x + y * width;
				flipped[to] = pixels[from];
				if (flippedAlpha != null) {
					flippedAlpha[to] = alpha[from];
				}
			}
		}
		pixels = flipped;
		alpha = flippedAlpha;
		int swap = offsetX;
		offsetX = originX;
		originX = swap;
	}

	// Turns the frame a quarter turn clockwise, padding included.
	public void rotate() {
		byte[] turned = new byte[pixels.length];
		byte[] turnedAlpha = alpha == null ? null : new byte[alpha.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int from = x + y * width;
				int to = height - 1 - y + x * height;
				turned[to] = pixels[from];
				if (turnedAlpha != null) {
					turnedAlpha[to] = alpha[from];
				}
			}
		}
		pixels = turned;
		alpha = turnedAlpha;
		int swap = width;
		width = height;
		height = swap;
		swap = offsetX;
		offsetX = originY;
		originY = originX;
		originX = offsetY;
		offsetY = swap;
	}

	// Pads the frame out to its full size, so the offsets and trailing padding become 0.
	public void normalize() {
		int fullWidth = getHotspot();
		int fullHeight = getMode();
		if (fullWidth == width && fullHeight == height) {
			return;
		}
		byte[] padded = new byte[fullWidth * fullHeight];
		byte[] paddedAlpha = alpha == null ? null : new byte[fullWidth * fullHeight];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int to = offsetX + x + (offsetY + y) * fullWidth;
				padded[to] = pixels[x + y * width];
				if (paddedAlpha != null) {
					paddedAlpha[to] = alpha[x + y * width];
				}
			}
		}
		pixels = padded;
		alpha = paddedAlpha;
		width = fullWidth;
		height = fullHeight;
		offsetX = offsetY = originX = originY = 0;
	}

	// The frame as ARGB ints, full size with its padding left transparent.
	public int[] getImage() {
		int fullWidth = getHotspot();
		int fullHeight = getMode();
		int[] argb = new int[fullWidth * fullHeight];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = pixels[x + y * width] & 0xff;
				if (index != 0) {
					int a = alpha == null ? 255 : alpha[x + y * width] & 0xff;
					argb[offsetX + x + (offsetY + y) * fullWidth] = a << 24 | palette[index];
				}
			}
		}
		return argb;
	}

	// Full width of the frame, padding included.
	public int getHotspot() {
		return offsetX + width + originX;
	}

	// Full height of the frame, padding included.
	public int getMode() {
		return offsetY + height + originY;
	}
}
