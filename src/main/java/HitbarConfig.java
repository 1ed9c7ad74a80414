/**
 * A floor-overlay definition (config group 4): its texture (-1 for none), its two colours, opacity
 * and blend priority, and whether its shape rotates with the tile. The static part holds a load
 * flag and clears the definition cache.
 */
public class HitbarConfig {
	/** The header start cap of the toolkit-drawn context menu. */
	public static Rasterizer2 capStartSprite;
	/** The sprite group id of "hitbar_default". */
	public static int defaultSprite;

	public int textureId = -1;
	public boolean rotates = true;
	public boolean hasColorB;
	public int colorA;
	public int colorB;
	public int opacity;
	public int priority;

	/** The music fade state: 1 fading out the current track, 2 a new track is waiting, 0 idle. */
	public static int musicState;

	/**
	 * Reads the definition's opcodes up to 0: 1 colour A (24-bit), 2 texture (0xffff none),
	 * 3 colour B (24-bit), 4 opacity, 5 blend priority, 6 the shape does not rotate.
	 */
	public void decode(int guard, Stream stream, int id) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-85);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				colorA = stream.readMedium(false);
			} else if (opcode == 2) {
				textureId = stream.readUnsignedShort((byte) 48);
				if (textureId == 65535) {
					textureId = -1;
				}
			} else if (opcode == 3) {
				colorB = stream.readMedium(false);
				hasColorB = true;
			} else if (opcode == 4) {
				opacity = stream.readUnsignedByte(-85);
			} else if (opcode == 5) {
				priority = stream.readUnsignedByte(-85);
			} else if (opcode == 6) {
				rotates = false;
			}
		}
	}

	/** Colour B defaults to colour A. */
	public void postDecode(boolean guard, int id) {
		if (!hasColorB) {
			colorB = colorA;
		}
	}

	public static void clearCache(int guard) {
		HitbarDefinitions.cache.removeAll(0);
	}
}
