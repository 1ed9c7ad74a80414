/** A varbit definition: the varp it lives in and its lowest and highest bit; lastFrame is the animation frame of the last input poll. */
public class BitRange {
	public static float brightnessScale = 1.0F;
	public static int lastFrame;
	public int varpId;
	public int lowBit;
	public int highBit;

	/** Opcode 1: the varp id, then the lowest and highest bit; 0 ends the definition. */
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
}
