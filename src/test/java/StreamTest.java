import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StreamTest {
	/**
	 * The packet variants the handlers read, each written by its writer: every byte worked out
	 * from the rule (+128, negated, 128 minus, low byte first, middle orders of an int).
	 */
	@Test
	public void thePacketVariantsReadBackWhatTheirWritersWrote() {
		Stream out = new Stream(64);
		out.writeFlag(0, 5); // negated: -5 = 0xfb
		out.writeFlagA(0, 5); // + 128: 0x85
		out.writeFlagB(5, (byte) 0); // 128 - 5 = 0x7b
		out.writeAddByte(0, 0x1234); // high byte, then low + 128: 0x12, 0xb4
		out.writeByteOffset(0, 0x1234); // low + 128 first: 0xb4, 0x12
		out.writeShortLE(0x1234, 0); // 0x34, 0x12
		out.writeIntDirect(0x11223344, false); // low byte first: 44 33 22 11
		out.writeInt2(0x11223344, 0); // bytes 8-15, 0-7, 24-31, 16-23: 33 44 11 22
		out.writeIntInverse(0x11223344, 0); // bytes 16-23, 24-31, 0-7, 8-15: 22 11 44 33
		assertArrayEquals(new byte[] { (byte) 0xfb, (byte) 0x85, 0x7b, 0x12, (byte) 0xb4, (byte) 0xb4, 0x12, 0x34, 0x12,
				0x44, 0x33, 0x22, 0x11, 0x33, 0x44, 0x11, 0x22, 0x22, 0x11, 0x44, 0x33 }, Arrays.copyOf(out.buffer, out.offset));

		Stream in = new Stream(out.buffer);
		assertEquals(5, in.readSignedByte(0));
		assertEquals(5, in.read128Byte((byte) 0));
		assertEquals(5, in.readVarShort((byte) 0));
		assertEquals(0x1234, in.readUnsignedShort128(false));
		assertEquals(0x1234, in.readByte128(0));
		assertEquals(0x1234, in.readUnsignedShortLE(0));
		assertEquals(0x11223344, in.readIntLE((byte) 0));
		assertEquals(0x11223344, in.readIntD(0));
		assertEquals(0x11223344, in.readIntMiddle(false));
		in.offset = 0;
		// The negated byte read unsigned: -(-5) & 0xff = 5; a negated 0x85 would be 0x7b.
		assertEquals(5, in.readNegativeByte((byte) 0));
	}

	/** The size prefixes of the update blocks: one byte below 128, else two bytes, high bit set. */
	@Test
	public void smartsTakeOneOrTwoBytesAtTheirBoundary() {
		// 127 fits one byte; 128 needs two: 0x8000 | 128 = 0x80, 0x80. Signed: -64 is byte 0;
		// 64 is two bytes, 0xc000 + 64 = 0xc0, 0x40.
		Stream in = new Stream(new byte[] { 127, (byte) 0x80, (byte) 0x80, 0, (byte) 0xc0, 0x40 });
		assertEquals(127, in.readUnsignedSmart(0));
		assertEquals(128, in.readUnsignedSmart(0));
		assertEquals(-64, in.readSignedSmart(false));
		assertEquals(64, in.readSignedSmart(false));
		assertEquals(6, in.offset);
	}
}
