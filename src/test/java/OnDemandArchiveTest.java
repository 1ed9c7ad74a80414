import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.zip.CRC32;

import org.junit.Test;

/**
 * An archive's groups fetched by its provider (OnDemandArchive, made by
 * ParamDefinition.createSoundTrack): the reference table and the group come from the update
 * server, are checked against the master index's CRC and the table's CRC, and are stored in the
 * disk cache by the disk worker (SoundSlots) before Archive hands the files on.
 */
public class OnDemandArchiveTest {
	/**
	 * The update server: answers each request packet (opcode 0 or 1, then the 3-byte key index <<
	 * 16 | file) with the reply put under that key, once.
	 */
	static class Server extends Socket {
		byte[] in = new byte[0];
		int pos;
		final java.util.Map<Integer, byte[]> replies = new java.util.HashMap<>();
		final ByteArrayOutputStream packet = new ByteArrayOutputStream();

		synchronized void send(byte[] bytes) {
			byte[] all = new byte[in.length - pos + bytes.length];
			System.arraycopy(in, pos, all, 0, in.length - pos);
			System.arraycopy(bytes, 0, all, in.length - pos, bytes.length);
			in = all;
			pos = 0;
		}

		public InputStream getInputStream() {
			return new InputStream() {
				public int available() {
					synchronized (Server.this) {
						return in.length - pos;
					}
				}

				public int read() {
					synchronized (Server.this) {
						return pos < in.length ? in[pos++] & 0xff : -1;
					}
				}

				public int read(byte[] b, int off, int len) {
					synchronized (Server.this) {
						int n = Math.min(len, in.length - pos);
						if (n <= 0) {
							return -1;
						}
						System.arraycopy(in, pos, b, off, n);
						pos += n;
						return n;
					}
				}
			};
		}

		public OutputStream getOutputStream() {
			return new OutputStream() {
				public void write(int b) {
					packet.write(b);
					if (packet.size() == 4) {
						byte[] p = packet.toByteArray();
						packet.reset();
						int key = (p[1] & 0xff) << 16 | (p[2] & 0xff) << 8 | (p[3] & 0xff);
						byte[] reply = (p[0] == 0 || p[0] == 1) ? replies.remove(key) : null;
						if (reply != null) {
							send(reply);
						}
					}
				}
			};
		}

		public void setSoTimeout(int timeout) {
		}

		public void setTcpNoDelay(boolean on) {
		}

		public synchronized void close() {
		}
	}

	static final int INDEX = 2;
	static final int GROUP = 3;
	static final int GROUP_VERSION = 0x0102;
	static final byte[] FILE = { 'a', 'b', 'c' };

	static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = (byte) values[i];
		}
		return out;
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/** An uncompressed container: compression byte 0, the length as an int, the data. */
	static byte[] container(byte[] data) {
		byte[] out = new byte[5 + data.length];
		out[1] = (byte) (data.length >> 24);
		out[2] = (byte) (data.length >> 16);
		out[3] = (byte) (data.length >> 8);
		out[4] = (byte) data.length;
		System.arraycopy(data, 0, out, 5, data.length);
		return out;
	}

	/** The update server's reply: index, file (short), flags 0 (urgent lane, stored), then the container's length and data. */
	static byte[] reply(int index, int file, byte[] container) {
		byte[] out = new byte[3 + container.length];
		out[0] = (byte) index;
		out[1] = (byte) (file >> 8);
		out[2] = (byte) file;
		System.arraycopy(container, 0, out, 3, container.length);
		return out;
	}

	/**
	 * The reference table, laid out as ActorPathing reads it: format 5 (no version, so 0), flags 0
	 * (no names), group count 1 (short), group id 3 (short delta from 0), the CRC32 of the group's
	 * container (int), the group's version 0x0102 (int), file count 1 (short), file id 0 (short).
	 */
	static byte[] referenceTable() {
		int crc = crc(container(FILE));
		return bytes(5, 0, 0, 1, 0, GROUP, crc >>> 24, crc >>> 16, crc >>> 8, crc, 0, 0, GROUP_VERSION >> 8, GROUP_VERSION & 0xff, 0, 1, 0, 0);
	}

	Server server;
	OnDemandRequester requester;
	SoundSlots worker;
	ModelRequest tableStore;

	/** The disk cache in a temp dir, the requester connected, the master index naming the table's CRC. */
	void setUp(byte[] tableContainer) throws IOException {
		File dir = Files.createTempDirectory("ondemandarchive").toFile();
		CacheFiles.dataFile = new FileHandle(new File(dir, "data"), "rw", -1L);
		PaletteTable.indexFiles = new FileHandle[256];
		PaletteTable.indexFiles[INDEX] = new FileHandle(new File(dir, "idx" + INDEX), "rw", -1L);
		tableStore = new ModelRequest(255, CacheFiles.dataFile, new FileHandle(new File(dir, "idx255"), "rw", -1L), 1000000);
		ConfigIndex.modelRequest = tableStore;
		server = new Server();
		requester = new OnDemandRequester();
		requester.connect(17889, new SocketStream(server, new AsyncLoader(dir)), true);
		worker = new SoundSlots();
		// Master index: 8 bytes per archive, CRC and version; archive 2 gets the CRC of the table's
		// container and version 0, what a format-5 table carries.
		int crc = crc(tableContainer);
		byte[] master = new byte[8 * (INDEX + 1)];
		master[8 * INDEX] = (byte) (crc >>> 24);
		master[8 * INDEX + 1] = (byte) (crc >>> 16);
		master[8 * INDEX + 2] = (byte) (crc >>> 8);
		master[8 * INDEX + 3] = (byte) crc;
		ResourceProviders.provider = new ResourceProviders(requester, worker, master);
	}

	void waitForWorker() throws InterruptedException {
		for (int i = 0; i < 200 && worker.pendingCount > 0; i++) {
			Thread.sleep(5);
		}
		assertEquals(0, worker.pendingCount);
	}

	/** What the loading stage does each tick: ask for the file, let the disk worker and the requester run. */
	byte[] fetch(Archive archive, int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			byte[] data = archive.getFile((byte) 0, GROUP, 0);
			if (data != null) {
				return data;
			}
			waitForWorker();
			requester.processRequests(5390);
			// The requests go out on the socket's writer thread; give the server a moment to answer.
			for (int j = 0; j < 50 && server.pos == server.in.length; j++) {
				Thread.sleep(2);
			}
		}
		return null;
	}

	@Test
	public void aCheckedGroupIsStoredAndItsFileHandedOn() throws Exception {
		byte[] table = container(referenceTable());
		setUp(table);
		// Guard -12017 as createSoundTrack's check wants; not auto-refreshing.
		Archive archive = ParamDefinition.createSoundTrack(false, -12017, 0, INDEX, false);
		server.replies.put(255 << 16 | INDEX, reply(255, INDEX, table));
		server.replies.put(INDEX << 16 | GROUP, reply(INDEX, GROUP, container(FILE)));

		assertArrayEquals(FILE, fetch(archive, 10));
		waitForWorker();
		// On disk: the table as received (its request asks no padding), and the group with its
		// 2-byte trailer set to the table's version for it, 0x0102.
		assertArrayEquals(table, tableStore.read(INDEX, 0));
		assertArrayEquals(bytes(0, 0, 0, 0, 3, 'a', 'b', 'c', 0x01, 0x02), SoundSlots.slots[INDEX].modelRequest.read(GROUP, 0));
		assertEquals(1, SoundSlots.slots[INDEX].getLoadedCount((byte) -100));

		// A new provider over the same disk cache: the stored table (version 0, as the master
		// index says) and the stored group (trailer 0x0102, as the table says) are taken from
		// disk; nothing is asked of the server.
		Archive again = ParamDefinition.createSoundTrack(false, -12017, 0, INDEX, false);
		assertArrayEquals(FILE, fetch(again, 10));
		assertEquals(0, requester.urgentSize(107));
	}

	@Test
	public void aCorruptedGroupIsRejectedAndAskedForAgain() throws Exception {
		byte[] table = container(referenceTable());
		setUp(table);
		Archive archive = ParamDefinition.createSoundTrack(false, -12017, 0, INDEX, false);
		server.replies.put(255 << 16 | INDEX, reply(255, INDEX, table));
		// The last byte altered: its CRC no longer matches the table's.
		server.replies.put(INDEX << 16 | GROUP, reply(INDEX, GROUP, container(bytes('a', 'b', 'X'))));

		assertNull(fetch(archive, 10));
		// The connection is reset (status -1) and the group asked for again on the urgent lane;
		// nothing was stored.
		assertNull(requester.socket);
		assertEquals(-1, requester.status);
		assertEquals(1, requester.urgentSize(107));
		waitForWorker();
		assertNull(SoundSlots.slots[INDEX].modelRequest.read(GROUP, 0));
	}
}
