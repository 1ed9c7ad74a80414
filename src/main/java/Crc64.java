/**
 * A CRC-64 table (reflected ECMA-182 polynomial 0xc96c5795d7870f42), one entry per byte value.
 */
public class Crc64 {
	public static long[] crcTable = new long[256];

	static {
		for (int i = 0; i < 256; i++) {
			long crc = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc & 1L) == 1L) {
					crc = crc >>> 1 ^ 0xc96c5795d7870f42L;
				} else {
					crc >>>= 1;
				}
			}
			crcTable[i] = crc;
		}
	}
}
