import java.math.BigInteger;
import java.util.zip.CRC32;

/**
 * The byte buffer (also called Buffer, PacketBuffer and Packet by callers): a byte array and a
 * position. Reads and writes are big-endian unless the name says otherwise. The "guard"
 * parameters are the callers' dummy arguments and are ignored.
 *
 * The packet variants move a byte by 128 ("add": value + 128, read back as value - 128), negate
 * it, or subtract it from 128; multi-byte variants apply that to the low byte only.
 */
public class Stream {
	public byte[] buffer;
	public int offset;
	/** Statics other classes keep here: an archive being scanned, the map-dot group id and the group being loaded. */
	public static Archive boundArchive;
	public static int mapDots;
	public static int loadingGroupId;

	public Stream(byte[] buffer) {
		this.buffer = buffer;
		offset = 0;
	}

	public Stream(int size) {
		buffer = new byte[size];
		offset = 0;
	}

	/* ---- single bytes ---- */

	public int readUnsignedByte(int guard) {
		return buffer[offset++] & 0xff;
	}

	public byte readByte(boolean guard) {
		return buffer[offset++];
	}

	/** Signed byte stored negated. */
	public byte readSignedByte(int guard) {
		return (byte) -buffer[offset++];
	}

	/** Unsigned byte stored with 128 added. */
	public int read128Byte(byte guard) {
		return buffer[offset++] - 128 & 0xff;
	}

	/** Unsigned byte stored negated. */
	public int readNegativeByte(byte guard) {
		return -buffer[offset++] & 0xff;
	}

	/** Unsigned byte stored subtracted from 128 (one byte, despite the name). */
	public int readVarShort(byte guard) {
		return 128 - buffer[offset++] & 0xff;
	}

	/** The opcode byte that starts an incoming packet. */
	public int readOpcode(byte guard) {
		return readUnsignedByte(0);
	}

	/* ---- shorts ---- */

	/** 0 to 65535. */
	public int readUnsignedShort(int guard) {
		offset += 2;
		return ((buffer[offset - 2] & 0xff) << 8) + (buffer[offset - 1] & 0xff);
	}

	/** -32768 to 32767. */
	public int readShort(int guard) {
		offset += 2;
		int value = ((buffer[offset - 2] & 0xff) << 8) + (buffer[offset - 1] & 0xff);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	/** Unsigned, low byte first. */
	public int readUnsignedShortLE(int guard) {
		offset += 2;
		return ((buffer[offset - 1] & 0xff) << 8) + (buffer[offset - 2] & 0xff);
	}

	/** Unsigned, high byte first, low byte stored with 128 added. */
	public int readUnsignedShort128(boolean guard) {
		offset += 2;
		return ((buffer[offset - 2] & 0xff) << 8) + (buffer[offset - 1] - 128 & 0xff);
	}

	/** Unsigned short (two bytes, despite the name): low byte first, stored with 128 added. */
	public int readByte128(int guard) {
		offset += 2;
		return (buffer[offset - 1] << 8 & 0xff00) + (buffer[offset - 2] - 128 & 0xff);
	}

	/** Unsigned, high byte first, low byte stored subtracted from 128. */
	public int readUnsignedShortSub(int guard) {
		offset += 2;
		return ((buffer[offset - 2] & 0xff) << 8) + (128 - buffer[offset - 1] & 0xff);
	}

	/* ---- 24 and 32 bits ---- */

	/** Unsigned 24 bits, e.g. an RGB colour or a param key. */
	public int readMedium(boolean guard) {
		offset += 3;
		return ((buffer[offset - 3] & 0xff) << 16) + ((buffer[offset - 2] & 0xff) << 8)
				+ (buffer[offset - 1] & 0xff);
	}

	public int readInt(int guard) {
		offset += 4;
		return ((buffer[offset - 4] & 0xff) << 24) + ((buffer[offset - 3] & 0xff) << 16)
				+ ((buffer[offset - 2] & 0xff) << 8) + (buffer[offset - 1] & 0xff);
	}

	/** Unsigned int (the bits of one, as an int), high byte first. */
	public int readUnsignedInt(boolean guard) {
		offset += 4;
		return ((buffer[offset - 4] & 0xff) << 24) + ((buffer[offset - 3] & 0xff) << 16)
				+ ((buffer[offset - 2] & 0xff) << 8) + (buffer[offset - 1] & 0xff);
	}

	/** Int, low byte first. */
	public int readIntLE(byte guard) {
		offset += 4;
		return ((buffer[offset - 1] & 0xff) << 24) + ((buffer[offset - 2] & 0xff) << 16)
				+ ((buffer[offset - 3] & 0xff) << 8) + (buffer[offset - 4] & 0xff);
	}

	/** Middle-endian int: bytes 8-15, 0-7, 24-31, 16-23 (the order writeInt2 writes). */
	public int readIntD(int guard) {
		offset += 4;
		return ((buffer[offset - 4] & 0xff) << 8) + (buffer[offset - 3] & 0xff)
				+ ((buffer[offset - 2] & 0xff) << 24) + ((buffer[offset - 1] & 0xff) << 16);
	}

	/** Inverse middle-endian int: bytes 16-23, 24-31, 0-7, 8-15 (the order writeIntInverse writes). */
	public int readIntMiddle(boolean guard) {
		offset += 4;
		return ((buffer[offset - 4] & 0xff) << 16) + ((buffer[offset - 3] & 0xff) << 24)
				+ (buffer[offset - 2] & 0xff) + ((buffer[offset - 1] & 0xff) << 8);
	}

	public long readLong(int guard) {
		long high = readInt(0) & 0xffffffffL;
		long low = readInt(0) & 0xffffffffL;
		return (high << 32) + low;
	}

	/** A value of size bytes (1 to 4), high byte first. */
	public int readValue(byte guard, int size) {
		int value = 0;
		for (int i = 0; i < size; i++) {
			value = (value << 8) + (buffer[offset++] & 0xff);
		}
		return value;
	}

	/* ---- smarts and variable lengths ---- */

	/** One byte below 128, else two bytes with the top bit cleared: 0 to 32767. */
	/** readUnsignedSmart as the hit and sound update blocks name it. */
	public int readSmart(int guard) {
		return readUnsignedSmart(guard);
	}

	/** readByte128 (unsigned short, low byte first with 128 added) as the update blocks name it. */
	public int readShortLE(int guard) {
		return readByte128(guard);
	}

	public int readUnsignedSmart(int guard) {
		int peek = buffer[offset] & 0xff;
		if (peek < 128) {
			return readUnsignedByte(0);
		}
		return readUnsignedShort(0) - 32768;
	}

	/** One byte for -64 to 63, else two bytes for -16384 to 16383. */
	public int readSignedSmart(boolean guard) {
		int peek = buffer[offset] & 0xff;
		if (peek < 128) {
			return readUnsignedByte(0) - 64;
		}
		return readUnsignedShort(0) - 49152;
	}

	/** MIDI-style variable length: 7 bits a byte, high bit set on every byte but the last. */
	public int readVarInt(int guard) {
		int b = buffer[offset++];
		int value = 0;
		for (; b < 0; b = buffer[offset++]) {
			value = (value | b & 0x7f) << 7;
		}
		return value | b;
	}

	/* ---- strings and byte runs ---- */

	/** CP-1252 characters up to a 0 byte. */
	public String readString(boolean guard) {
		int start = offset;
		while (buffer[offset++] != 0) {
		}
		int length = offset - start - 1;
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = SequenceEffect.cp1252ToChar(buffer[start + i], 16);
		}
		return new String(chars);
	}

	/** A versioned string: a version byte that must be 0, then a 0-terminated string. */
	public String readText(byte guard) {
		byte version = buffer[offset++];
		if (version != 0) {
			throw new IllegalStateException("Bad version number in text");
		}
		return readString(false);
	}

	public void readBytes(byte[] dest, int length, int destOffset, int guard) {
		for (int i = destOffset; i < destOffset + length; i++) {
			dest[i] = buffer[offset++];
		}
	}

	/** Fills dest[destOffset .. destOffset + length) from its last slot back to its first. */
	public void readReversedBytes(byte guard, int length, int destOffset, byte[] dest) {
		for (int i = destOffset + length - 1; i >= destOffset; i--) {
			dest[i] = buffer[offset++];
		}
	}

	public void skip(int count) {
		offset += count;
	}

	/**
	 * Reads the int after the bytes so far and tells whether it is the CRC-32 of those bytes
	 * (buffer[0 .. offset)).
	 */
	public boolean hasNextBlock(boolean guard) {
		CRC32 crc = new CRC32();
		crc.update(buffer, 0, offset);
		int expected = (int) crc.getValue();
		return readInt(0) == expected;
	}

	/* ---- writes ---- */

	/** Starts an outgoing packet: its opcode byte. */
	public void sendPacket(int opcode, int guard) {
		buffer[offset++] = (byte) opcode;
	}

	public void writeByte(int value, int guard) {
		buffer[offset++] = (byte) value;
	}

	/** Byte stored negated. */
	public void writeFlag(int guard, int value) {
		buffer[offset++] = (byte) -value;
	}

	/** Byte stored with 128 added. */
	public void writeFlagA(int guard, int value) {
		buffer[offset++] = (byte) (value + 128);
	}

	/** Byte stored subtracted from 128. */
	public void writeFlagB(int value, byte guard) {
		buffer[offset++] = (byte) (128 - value);
	}

	public void writeShort(int value, boolean guard) {
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) value;
	}

	/** writeShort as the callers with an int guard name it. */
	public void writeShort(int value, int guard) {
		writeShort(value, false);
	}

	/** A flag byte, then a tile coordinate as a short, high byte first. */
	public void writeTileCoords(int flags, int coord) {
		buffer[offset++] = (byte) flags;
		buffer[offset++] = (byte) (coord >> 8);
		buffer[offset++] = (byte) coord;
	}

	public void writeShortLE(int value, int guard) {
		buffer[offset++] = (byte) value;
		buffer[offset++] = (byte) (value >> 8);
	}

	/** Short (two bytes, despite the name): high byte first, low byte with 128 added. */
	public void writeAddByte(int guard, int value) {
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) (value + 128);
	}

	/** Short (two bytes, despite the name): low byte first, with 128 added. */
	public void writeByteOffset(int guard, int value) {
		buffer[offset++] = (byte) (value + 128);
		buffer[offset++] = (byte) (value >> 8);
	}

	/** writeByteOffset (low byte + 128 first) with guard and value in that order. */
	public void writeShortVariant(int guard, int value) {
		writeByteOffset(guard, value);
	}

	/** writeIntInverse as the copy-item packet names it. */
	public void writeIntVariant(int value, int guard) {
		writeIntInverse(value, guard);
	}

	/** writeShortLE as the menu-action packets name it. */
	public void writeIntLE(int value, int guard) {
		writeShortLE(value, guard);
	}

	/** writeInt as the menu-action packets name it. */
	public void writeIntMiddle(int value, int guard) {
		writeInt(value, guard);
	}

	public void writeMedium(int value, byte guard) {
		buffer[offset++] = (byte) (value >> 16);
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) value;
	}

	public void writeInt(int value, int guard) {
		buffer[offset++] = (byte) (value >> 24);
		buffer[offset++] = (byte) (value >> 16);
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) value;
	}

	/** Int, low byte first. */
	public void writeIntDirect(int value, boolean guard) {
		buffer[offset++] = (byte) value;
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) (value >> 16);
		buffer[offset++] = (byte) (value >> 24);
	}

	/** Middle-endian int: bytes 8-15, 0-7, 24-31, 16-23. */
	public void writeInt2(int value, int guard) {
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) value;
		buffer[offset++] = (byte) (value >> 24);
		buffer[offset++] = (byte) (value >> 16);
	}

	/** Inverse middle-endian int: bytes 16-23, 24-31, 0-7, 8-15. */
	public void writeIntInverse(int value, int guard) {
		buffer[offset++] = (byte) (value >> 16);
		buffer[offset++] = (byte) (value >> 24);
		buffer[offset++] = (byte) value;
		buffer[offset++] = (byte) (value >> 8);
	}

	public void writeLong(long value, int guard) {
		writeInt((int) (value >> 32), 0);
		writeInt((int) value, 0);
	}

	/** The low size bytes (1 to 4) of value, high byte first. */
	public void writeValue(int guard, int size, int value) {
		for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
			buffer[offset++] = (byte) (value >> shift);
		}
	}

	/** MIDI-style variable length: 7 bits a byte, high bit set on every byte but the last. */
	public void writeVarInt(byte guard, int value) {
		if ((value & ~0x7f) != 0) {
			if ((value & ~0x3fff) != 0) {
				if ((value & ~0x1fffff) != 0) {
					if ((value & ~0xfffffff) != 0) {
						writeByte(value >>> 28 | 0x80, 0);
					}
					writeByte(value >>> 21 | 0x80, 0);
				}
				writeByte(value >>> 14 | 0x80, 0);
			}
			writeByte(value >>> 7 | 0x80, 0);
		}
		writeByte(value & 0x7f, 0);
	}

	/** CP-1252 characters and a 0 terminator. */
	public void writeString(String text, boolean guard) {
		int length = text.length();
		for (int i = 0; i < length; i++) {
			buffer[offset++] = CharEncoder.encodeChar(text.charAt(i), (byte) 0);
		}
		buffer[offset++] = 0;
	}

	public void writeBytes(byte[] src, int guard, int length, int srcOffset) {
		for (int i = srcOffset; i < srcOffset + length; i++) {
			buffer[offset++] = src[i];
		}
	}

	/** Puts a body's length into the byte reserved just before the body (the last size bytes). */
	public void writeSizeByte(int guard, int size) {
		buffer[offset - size - 1] = (byte) size;
	}

	/** Puts a body's length into the int reserved just before the body (the last size bytes). */
	public void writeIntLength(byte guard, int size) {
		buffer[offset - size - 4] = (byte) (size >> 24);
		buffer[offset - size - 3] = (byte) (size >> 16);
		buffer[offset - size - 2] = (byte) (size >> 8);
		buffer[offset - size - 1] = (byte) size;
	}

	/**
	 * RSA: buffer[0 .. offset) as a big-endian number m becomes m^exponent mod modulus, written
	 * from the start as a length byte and the result's bytes.
	 */
	public void rsaEncrypt(boolean guard, BigInteger exponent, BigInteger modulus) {
		int length = offset;
		offset = 0;
		byte[] plain = new byte[length];
		readBytes(plain, length, 0, -1);
		byte[] encrypted = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
		offset = 0;
		writeByte(encrypted.length, 0);
		writeBytes(encrypted, 0, encrypted.length, 0);
	}

	/** writeString under the name ColorTween's packet 221 uses: CP-1252 bytes, then a 0. */
	public void writeStringCp1252(String text, boolean guard) {
		writeString(text, guard);
	}
}
