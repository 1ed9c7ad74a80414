/**
 * Decodes a character setting from a stream of opcode records. readAll reads unsigned-byte opcodes
 * until a zero byte and passes each one to decodeOpcode. Opcode 1 reads one byte, maps it through
 * SequenceEffect.cp1252ToChar and stores the result in decodedChar. Opcode 2 sets mode to 0, and
 * no other opcode reads from the stream.
 */
public class CharConfig extends CacheableNode {
	public int mode = 1;
	public static int readCalls;
	public static boolean busy = false;
	public static int decodeCalls;
	public static int counter;
	public static boolean ready = false;
	public char decodedChar;

	public void readAll(int id, Stream redStream) {
		try {
			// An id other than 2 resets decodedChar before decoding, so a record without opcode 1
			// keeps that fixed value.
			if (id != 2)
				decodedChar = '\uffe6';
			++readCalls;
			while (true) {
				int opcode = redStream.readUnsignedByte(-108);
				if (opcode == 0)
					break;
				decodeOpcode((byte) 112, redStream, opcode);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("hn.B(").append(id).append(',').append(redStream != null ? "{...}" : "null")
					.append(')').toString());
		}
	}

	public static int combineFlags(int flags, int mask) {
		return flags | mask;
	}

	public void decodeOpcode(byte level, Stream redStream, int opcode) {
		try {
			if (level <= 21)
				decodeOpcode((byte) 107, null, 31);
			if (opcode == 1)
				decodedChar = SequenceEffect.cp1252ToChar(redStream.readByte(false), 16);
			else if (opcode == 2)
				mode = 0;
			++decodeCalls;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("hn.C(").append(level).append(',').append(redStream != null ? "{...}" : "null")
					.append(',').append(opcode).append(')').toString());
		}
	}
}
