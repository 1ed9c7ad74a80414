/**
 * Decodes a zero-terminated opcode stream into one stored value. readRecords passes every nonzero
 * opcode to readOption with flags 0, and readOption reads an unsigned short into optionValue only
 * for opcode 2 and reads nothing for any other opcode. Static counters tally calls, and
 * clearStatics drops the shared handler, strings and archive.
 */
public class OptionDefinition extends CacheableNode {
	public int optionValue = 0;
	public static OptionHandler optionHandler;
	public static int mode = 0;

	public static int readOptionCount;
	public static int lastId = -1;
	public static int doneCount;
	public static int spareCount;
	public static Archive archive;
	public static String[] optionStrings = null;

	public void readOption(Stream data, int flags, int opcode) {
		readOptionCount++;
		if (flags == 0 && opcode == 2) {
			optionValue = data.readUnsignedShort((byte) 48);
		}
	}

	public static void clearStatics(byte check) {
		try {
			if (check > -80) {
				clearStatics((byte) 97);
			}
			optionHandler = null;
			optionStrings = null;
			archive = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ro.B(" + check + ')');
		}
	}

	public void readRecords(int secondaryId, Stream data) {
		try {
			// Any id but 30500 sets the shared mode to 85, and decoding runs either way.
			if (secondaryId != 30500) {
				mode = 85;
			}
			// Opcodes run until a zero terminator
			while (true) {
				int opcode = data.readUnsignedByte(-53);
				if (opcode == 0) {
					doneCount++;
					return;
				}
				readOption(data, 0, opcode);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ro.C(" + secondaryId + ',' + ((data != null) ? "{...}" : "null") + ')');
		}
	}
}
