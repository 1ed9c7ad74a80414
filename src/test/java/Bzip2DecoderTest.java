/*
 * Tests archive reading against a fake provider. table() builds a format-6 index, and container()
 * wraps it and each group in a compression header. Provider hands out that index with its own CRC
 * and serves each group from its slot once the test fills it. The first test fills a bzip2 group
 * only after asking for it; the second reads a gzip group enciphered by encipher() with four keys;
 * the third expects a checksum mismatch to throw.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class Bzip2DecoderTest {
	/**
	 * `bzip2 -1` output without its "BZh1" header, of a group holding "hello world" and "second"
	 * in two chunks ("hello"+"se", then " world"+"cond"), piece sizes 5,-3 and 6,-2, chunk count 2.
	 */
	static final byte[] BZIP2_GROUP = { 49, 65, 89, 38, 83, 89, -125, -118, -16, -105, 0, 0, 7, -47, -128, -45, 0, 64, 0,
			14, 69, -104, -128, 0, 3, -96, 0, 49, 77, 50, 49, 49, 49, 6, -96, 6, -115, 30, 73, -125, 64, 20, -61, 89, -36,
			-11, -114, 110, 74, -83, 66, -127, 37, 31, 23, 114, 69, 56, 80, -112, -125, -118, -16, -105 };

	/**
	 * Answers only request 255 with the table, paired with the table's own CRC so the checksum
	 * check passes; any other request gets null.
	 */
	static class Provider extends MinimapState {
		byte[] table;
		/**
		 * Indexed directly by group id, so ids 3 and 7 fit in eight slots; a null slot is a group
		 * that has not come in yet.
		 */
		byte[][] groups = new byte[8][];

		public ActorPathing loadIndexData(int arg) {
			return arg == 255 ? new ActorPathing(table, crc(table)) : null;
		}

		public int getFileSize(int group, byte guard) {
			// Reports 100 for a group that is present and 0 for one that is absent.
			return groups[group] == null ? 0 : 100;
		}

		public void requestFile(int group, byte guard) {
		}

		public byte[] getFile(byte guard, int group) {
			return groups[group];
		}
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		// Keeps the 32-bit CRC as a signed int, so sums above 0x7fffffff come out negative,
		// matching an int read back from a buffer.
		return (int) crc.getValue();
	}

	/** A format-6 table, named, of group 3 ("sounds", file 0) and group 7 ("textures", files 0 and 2). */
	static byte[] table() throws IOException {
		// In order: format 6, an int 42, a flag byte 1 for names, a count of 2 groups, and
		// group-id deltas 3 and 4 (ids 3 and 7). Then come the name hashes, two zero CRCs, two
		// ints of 1, file counts 1 and 2, and file-id deltas 0 for group 3 and 0, 2 for group 7
		// (ids 0 and 2).
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(42);
		out.writeByte(1);
		out.writeShort(2);
		out.writeShort(3);
		out.writeShort(4);
		out.writeInt("sounds".hashCode());
		out.writeInt("textures".hashCode());
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(1);
		out.writeInt(1);
		out.writeShort(1);
		out.writeShort(2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(2);
		return container(0, bytes.toByteArray(), 0);
	}

	/**
	 * Layout: a compression byte, the payload length, the unpacked length only when compressed,
	 * the payload, then a trailing short 1.
	 */
	static byte[] container(int compression, byte[] payload, int unpackedLength) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(payload.length);
		if (compression != 0) {
			out.writeInt(unpackedLength);
		}
		out.write(payload);
		out.writeShort(1);
		return bytes.toByteArray();
	}

	@Test
	public void aBzip2GroupIsSplitIntoItsFilesOnceItHasComeIn() throws IOException {
		Provider provider = new Provider();
		provider.table = table();
		Archive archive = new Archive(provider, true, 0);
		// The table stores the hash of "textures", so getting 7 for "Textures" shows the lookup
		// ignores case.
		assertEquals(7, archive.getId("Textures", (byte) -23));
		assertArrayEquals(new int[] { 0, 2 }, archive.getFileIds((byte) 95, 7));
		// Group 7 has not arrived yet, so it is not ready and its files read as null.
		assertFalse(archive.isGroupReady((byte) 125, "textures"));
		assertNull(archive.getFile((byte) 64, 7, 2));

		// 34 unpacked bytes are 11 for "hello world" and 6 for "second", 16 for the size table (2
		// chunks × 2 files × 4 bytes), and 1 for the chunk count.
		provider.groups[7] = container(1, BZIP2_GROUP, 34);
		assertArrayEquals("hello world".getBytes(), archive.getFile((byte) 64, 7, 0));
		assertArrayEquals("second".getBytes(), archive.getFile((byte) 64, 7, 2));
		// The test expects the packed copy of the group to be released once its files are split
		// out.
		assertNull(archive.packed[7]);
	}

	@Test
	public void anEncipheredGzipGroupIsReadWithItsKeys() throws IOException {
		byte[] file = "map data of region 50_50".getBytes();
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(gzip);
		out.write(file);
		out.close();
		int[] keys = { 0x12345678, -5, 77, 0x0badf00d };
		byte[] group = container(2, gzip.toByteArray(), file.length);
		// Starting at 5 skips the compression byte and the length int; ending at length - 2 leaves
		// the trailing short plain. Any tail shorter than 8 bytes is also left plain.
		encipher(group, 5, group.length - 2, keys);

		Provider provider = new Provider();
		provider.table = table();
		provider.groups[3] = group;
		Archive archive = new Archive(provider, false, 1);
		assertTrue(archive.isFileReady(false, 3, 0));
		assertArrayEquals(file, archive.getEncryptedFile(keys, 3, 0, 0));
		// The file read with keys is not expected to be kept in the file cache.
		assertNull(archive.files[3][0]);
	}

	@Test(expected = RuntimeException.class)
	public void aTableWhoseChecksumDiffersIsRejected() throws IOException {
		byte[] table = table();
		// A CRC off by one must make the constructor throw.
		new ActorPathing(table, crc(table) + 1);
	}

	/**
	 * XTEA encipher, in place, on big-endian 8-byte blocks with 32 rounds.
	 */
	static void encipher(byte[] data, int start, int end, int[] keys) {
		for (int block = start; block + 8 <= end; block += 8) {
			int v0 = (data[block] & 0xff) << 24 | (data[block + 1] & 0xff) << 16 | (data[block + 2] & 0xff) << 8 | data[block + 3] & 0xff;
			int v1 = (data[block + 4] & 0xff) << 24 | (data[block + 5] & 0xff) << 16 | (data[block + 6] & 0xff) << 8 | data[block + 7] & 0xff;
			int sum = 0;
			for (int round = 0; round < 32; round++) {
				// The key index comes from the low bits of sum before it advances by the delta,
				// and from bits 11-12 after.
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				sum += 0x9e3779b9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			for (int i = 0; i < 4; i++) {
				// Shifts 24, 16, 8, 0 write each word back high byte first.
				data[block + i] = (byte) (v0 >>> 24 - 8 * i);
				data[block + 4 + i] = (byte) (v1 >>> 24 - 8 * i);
			}
		}
	}
}
