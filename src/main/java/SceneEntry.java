/**
 * A point light of the scene, read from a map square's environment data. It sits on a level at a
 * fine position with a radius; rowSpans lists, per tile column the circle covers, the first row
 * (relative to the circle's lowest row) in the high bits and the row count in the low byte.
 */
public class SceneEntry {

	public int plane;
	public boolean allPlanesBelow;
	public boolean allPlanesAbove;
	public int fineX;
	public int fineY;
	public int height;
	public int radius;
	public int kind;
	public int colour;
	public int typeWidth;
	public int typeKind;
	public int typeOffset;
	public int typeHeight;
	public int[] rowSpans;
	/** The colour read from the map; colour is this scaled by the light type's wave each frame. */
	public int baseColour = -1;

	public SceneEntry(Stream stream) {
		int flags = stream.readUnsignedByte(-128);
		plane = flags & 0x7;
		allPlanesBelow = (flags & 0x8) != 0;
		allPlanesAbove = (flags & 0x10) != 0;
		fineX = stream.readUnsignedShort((byte) 48);
		fineY = stream.readUnsignedShort((byte) 48);
		height = stream.readUnsignedShort((byte) 48);
		radius = stream.readUnsignedByte(-128) * 128;
		kind = stream.readUnsignedByte(-128);
		colour = stream.readUnsignedShort((byte) 48);
		computeSpans();
	}

	/** Takes the values of the light type (ObjectDefinition) that kind 31 names. */
	public void applyDefinition(byte check, int width, int type, int yOffset, int height) {
		typeWidth = width;
		typeKind = type;
		typeOffset = yOffset;
		typeHeight = height;
	}

	/**
	 * Per-frame step of an animated light (ColorSpriteTextureOp.loadScene): a light with a type
	 * (typeKind not 0, period typeWidth in cycles, phase typeOffset, depth typeHeight of 2048) dims
	 * its colour along a sine wave of the cycle; refresh puts the map colour back first. The wave
	 * shape is this project's choice, the type carries only these four values.
	 */
	public void update(int guard, int cycle, boolean refresh) {
		if (baseColour == -1 || refresh) {
			if (baseColour != -1)
				colour = baseColour;
			baseColour = colour;
		}
		if (typeKind == 0 || typeWidth <= 0)
			return;
		double phase = 2.0 * Math.PI * (((cycle + typeOffset) % typeWidth + typeWidth) % typeWidth) / typeWidth;
		double depth = Math.min(2048, Math.max(0, typeHeight)) / 2048.0;
		double scale = 1.0 - depth * (1.0 - Math.sin(phase)) / 2.0;
		int r = (int) ((baseColour >> 16 & 0xff) * scale);
		int g = (int) ((baseColour >> 8 & 0xff) * scale);
		int b = (int) ((baseColour & 0xff) * scale);
		colour = r << 16 | g << 8 | b;
	}

	/**
	 * Fills rowSpans for the tile columns from (fineX - radius + 64) >> 7 to
	 * (fineX + radius - 64) >> 7: each column covers the rows whose centres lie inside the circle.
	 */
	public void computeSpans() {
		int minX = fineX - radius + 64 >> 7;
		int maxX = fineX + radius - 64 >> 7;
		int baseY = fineY - radius + 64 >> 7;
		int columns = maxX - minX + 1;
		rowSpans = new int[columns < 0 ? 0 : columns];
		long radiusSquared = (long) radius * radius;
		for (int column = 0; column < rowSpans.length; column++) {
			int dx = ((minX + column) << 7) + 64 - fineX;
			long rest = radiusSquared - (long) dx * dx;
			int half = rest > 0 ? (int) Math.sqrt(rest) : 0;
			int firstRow = fineY - half + 64 >> 7;
			int lastRow = fineY + half - 64 >> 7;
			int count = lastRow - firstRow + 1;
			if (count < 0)
				count = 0;
			rowSpans[column] = (firstRow - baseY) << 8 | count & 0xff;
		}
	}
}
