/**
 * A CRC-64 table (reflected ECMA-182 polynomial 0xc96c5795d7870f42), one entry per byte value:
 * the name QualityState reads KaleidoscopeOperation.crcTable by (the same array).
 */
public class Crc64 {
	public static long[] crcTable = KaleidoscopeOperation.crcTable;
}
