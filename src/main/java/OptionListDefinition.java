/**
 * Decodes an option list definition from a stream of opcodes: readOpcodes reads opcode bytes until
 * a zero and hands each to readOption, which fills defaultValue (opcode 1), options (opcode 2) or
 * flags (opcode 3) and skips any other opcode without reading.
 */
public class OptionListDefinition
{
    public int[] options;
    public int defaultValue = -1;
    public int flags = -1;
    public static int decodeCount = 0;
    public static int optionCount = 0;
    public static int initValue = 0;
    public static int baseValue = 0;
    public static int resetValue = 0;
    public static int readAllCount = 0;
    public static int unusedDecodeCount = 0;
    
    public void readOption(int i, int opcode,
			   Stream stream, byte b) {
	try {
	    optionCount++;
	    if (b == -1) {
		if (opcode != 1) {
		    // ~opcode == -3 holds only for opcode 2: a count byte, then that many unsigned shorts.
		    if (~opcode == -3) {
			options = new int[stream.readUnsignedByte(b
								  - 52)];
			// ~length < ~index is index < length.
			for (int index = 0; ~options.length < ~index;
			     index++)
			    options[index]
				= stream.readUnsignedShort((byte) 48);
		    } else if (opcode == 3)
			flags = stream.readUnsignedByte(-117);
		} else
		    defaultValue = stream.readUnsignedShort((byte) 48);
	    }
	} catch (RuntimeException runtimeexception) {
	    // Rethrows with the arguments attached, showing the stream only as present or null.
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("jk.B(" + i + ',' + opcode + ','
			+ (stream != null ? "{...}" : "null") + ','
			+ b + ')'));
	}
    }
    
    public void readOpcodes(byte b, int i, Stream stream) {
	readAllCount++;
	for (;;) {
	    int opcode = stream.readUnsignedByte(-55);
	    // ~opcode == -1 holds only for opcode 0, the end marker.
	    if (~opcode == -1) {
		if (b >= -78)
		    readOpcodes((byte) 82, 13, null);
		break;
	    }
	    readOption(i, opcode, stream, (byte) -1);
	}
    }
}
