/** A varbit definition: the varp it lives in and its lowest and highest bit; lastFrame is the animation frame of the last input poll. */
public class BitRange {
	public static float brightnessScale = 1.0F;
	public static int lastFrame;
	public int varpId;
	public int lowBit;
	public int highBit;

	/** A format of our own: opcode 1 the varp id (u16), then the lowest and highest bit (u8 each); 0 ends it. */
	public void decode(Stream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-93);
			if (opcode == 0)
				return;
			if (opcode == 1) {
				varpId = stream.readUnsignedShort((byte) 48);
				lowBit = stream.readUnsignedByte(-93);
				highBit = stream.readUnsignedByte(-93);
			}
		}
	}

	/** Clears the record definitions (DefinitionCache), part of ParticleEmitter.clearCaches. */
	public static void reset(int guard) {
		DefinitionCaches.recordCache.clear((byte) -98);
	}

	/** The world is reset (ChannelState.resetWorld, at logout): the player variables start over at 0, the client's and the server's. */
	public static void resetRange(int guard) {
		java.util.Arrays.fill(VarpStore.values, 0);
		java.util.Arrays.fill(EscapeHelper.newValues, 0);
	}
}
