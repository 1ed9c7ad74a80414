/**
 * An animation sequence: the frames (frame-set group in the high 16 bits of each id, frame in the
 * low 16), how long each is shown, how it loops, how it yields to movement and to other sequences,
 * and the sounds played on its frames. Decoded from the sequence archive by opcode.
 */
public class SequenceDefinition extends CacheableNode {
	public static Archive sequenceArchive;
	/**
	 * The game tick of the last stat, inventory or run-energy update from the server.
	 */
	public static int lastUpdateTick;

	public int id;
	public int[] frameIds;
	public int[] frameDurations;
	/**
	 * Frames stepped back when the end is passed; -1 (the default) steps forward past the end,
	 * which ends the sequence.
	 */
	public int loopOffset = -1;
	public int loopLimit = 99;
	/**
	 * Skeleton groups the first sequence of a blend animates; the rest follow the second.
	 */
	public boolean[] interleaveMask;
	public boolean interpolates = true;
	public boolean usesTransparency;
	public boolean looping;
	public boolean persistent;
	public boolean immediate;
	/**
	 * Precedence against another sequence: a lower value does not replace a higher one.
	 */
	public int sortOrder = 5;
	/**
	 * What starting the sequence that already plays does: 0 keeps it, 1 restarts it, 2 rewinds its
	 * frame counter.
	 */
	public int replayMode;
	public int priority;
	/**
	 * Behaviour while the actor moves: 1 delays the start, 3 cancels it.
	 */
	public int type;
	public int moveBehaviour;
	public int mode;
	/**
	 * 0: the actor stands still while it plays and the actor has a path; frameSkip is the same
	 * when it has none.
	 */
	public int replayFrames = -1;
	public int frameSkip = -1;
	/**
	 * Per frame the packed sound entries: sound id above bit 8, repeats in bits 5 to 7 and the
	 * delay in the low 5 bits; extra entries are random alternatives.
	 */
	public int[][] frameSounds;

	public void decode(Stream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-108);
			if (opcode == 0) {
				break;
			}
			decodeOpcode(stream, opcode);
		}
	}

	public void decodeOpcode(Stream stream, int opcode) {
		if (opcode == 1) {
			int count = stream.readUnsignedShort((byte) 48);
			frameDurations = new int[count];
			frameIds = new int[count];
			for (int i = 0; i < count; i++) {
				frameDurations[i] = stream.readUnsignedShort((byte) 48);
			}
			for (int i = 0; i < count; i++) {
				frameIds[i] = stream.readInt(3641);
			}
		} else if (opcode == 2) {
			loopOffset = stream.readUnsignedShort((byte) 48);
		} else if (opcode == 3) {
			int count = stream.readUnsignedByte(-108);
			interleaveMask = new boolean[256];
			for (int i = 0; i < count; i++) {
				interleaveMask[stream.readUnsignedByte(-108)] = true;
			}
		} else if (opcode == 4) {
			interpolates = false;
		} else if (opcode == 5) {
			sortOrder = stream.readUnsignedByte(-108);
		} else if (opcode == 6) {
			loopLimit = stream.readUnsignedByte(-108);
		} else if (opcode == 7) {
			replayFrames = stream.readUnsignedByte(-108);
		} else if (opcode == 8) {
			frameSkip = stream.readUnsignedByte(-108);
		} else if (opcode == 9) {
			replayMode = stream.readUnsignedByte(-108);
		} else if (opcode == 10) {
			priority = stream.readUnsignedByte(-108);
		} else if (opcode == 11) {
			type = stream.readUnsignedByte(-108);
		} else if (opcode == 12) {
			moveBehaviour = stream.readUnsignedByte(-108);
		} else if (opcode == 13) {
			mode = stream.readUnsignedByte(-108);
		} else if (opcode == 14) {
			int count = stream.readUnsignedShort((byte) 48);
			frameSounds = new int[count][];
			for (int i = 0; i < count; i++) {
				int entries = stream.readUnsignedByte(-108);
				if (entries > 0) {
					frameSounds[i] = new int[entries];
					for (int j = 0; j < entries; j++) {
						frameSounds[i][j] = stream.readMedium(false);
					}
				}
			}
		} else if (opcode == 15) {
			usesTransparency = true;
		} else if (opcode == 16) {
			looping = true;
		} else if (opcode == 17) {
			persistent = true;
		} else if (opcode == 18) {
			immediate = true;
		}
	}
}
