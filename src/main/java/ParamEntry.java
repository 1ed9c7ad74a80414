/**
 * A param definition (config group 11), in a format of our own (opcodes up to 0: 1 the type as a cp1252
 * byte, 2 the default int, 3 the default string, 4 kept on stripped copies): its type character, default int and string, and whether the stripped item copy MapRegionLoader makes drops it (discard, unless opcode 4).
 */
public class ParamEntry {
	public char type;
	public int value;
	public String stringValue;
	public boolean discard = true;

	public void decode(Stream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-93);
			if (opcode == 0)
				return;
			if (opcode == 1)
				type = SequenceEffect.cp1252ToChar(stream.readByte(false), 16);
			else if (opcode == 2)
				value = stream.readInt(3641);
			else if (opcode == 4)
				discard = false;
			else if (opcode == 3)
				stringValue = stream.readString(false);
		}
	}
}
