/**
 * The CRC-32 table (reflected polynomial 0xedb88320), one entry per byte value.
 */
public class CrcTable {
	public static int[] crcTable = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int crc = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc & 1) == 1) {
					crc = crc >>> 1 ^ 0xedb88320;
				} else {
					crc >>>= 1;
				}
			}
			crcTable[i] = crc;
		}
	}
}
