import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.PlaceholderCache;
import standin.StandardCache;
import standin.UpdateServer;

/**
 * The stand-in update server (stubs/standin) on an ephemeral localhost port, asked by the
 * client's own OnDemandRequester and OnDemandArchive (set up as OnDemandArchiveTest does): the
 * master index, a reference table and groups come over a real socket, pass the client's checks and
 * Archive.getFile hands on the bytes the PlaceholderCache was given.
 */
public class StandInUpdateServerTest {
	static final byte[] ABC = { 'a', 'b', 'c' };
	static final byte[] X = { 'x' };
	static final byte[] YZ = { 'y', 'z' };
	/** 1200 bytes: its reply needs three 512-byte blocks (8 + 504, 1 + 511, 1 + 185). */
	static final byte[] BIG = new byte[1200];
	static {
		for (int i = 0; i < BIG.length; i++) {
			BIG[i] = (byte) (i * 7 + 1);
		}
	}

	UpdateServer server;
	int port;
	AsyncLoader loader;
	File dir;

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

	static byte[] join(byte[]... parts) {
		int n = 0;
		for (byte[] p : parts) {
			n += p.length;
		}
		byte[] out = new byte[n];
		int at = 0;
		for (byte[] p : parts) {
			System.arraycopy(p, 0, out, at, p.length);
			at += p.length;
		}
		return out;
	}

	static byte[] intBytes(int v) {
		return bytes(v >>> 24, v >>> 16, v >>> 8, v);
	}

	/** Compression 0, the length, the data. */
	static byte[] container(byte[] data) {
		return join(bytes(0), intBytes(data.length), data);
	}

	@Before
	public void startServer() throws IOException {
		// Archive 2: group 3 holds "abc"; group 5, named "two", holds files 0 ("x") and 1 ("yz");
		// group 6 holds the 1200 bytes. Archives 0 and 1 stay empty.
		PlaceholderCache cache = new PlaceholderCache(3);
		cache.addGroup(2, 3, ABC);
		cache.addFile(2, 5, "two", 0, X);
		cache.addFile(2, 5, null, 1, YZ);
		cache.addGroup(2, 6, BIG);
		server = new UpdateServer(cache);
		port = server.start("127.0.0.1", 0);
		dir = Files.createTempDirectory("standin-update").toFile();
		loader = new AsyncLoader(dir);
	}

	@After
	public void stopServer() {
		server.stop();
		loader.stop();
	}

	/** Connects, sends the stand-in's handshake (8, build 569) and reads the one reply byte. */
	SocketStream handshake() throws IOException {
		SocketStream stream = new SocketStream(new Socket("127.0.0.1", port), loader);
		byte[] hello = bytes(UpdateServer.HANDSHAKE_OPCODE, 0, 0, UpdateServer.CLIENT_BUILD >> 8, UpdateServer.CLIENT_BUILD & 0xff);
		stream.write(hello.length, (byte) 126, 0, hello);
		assertEquals(UpdateServer.REPLY_OK, stream.read((byte) -103));
		return stream;
	}

	/** Runs the requester (as the loading stage does each tick) until the request is in. */
	byte[] await(OnDemandRequester requester, OnDemandRequest request) throws InterruptedException {
		for (int i = 0; i < 400 && request.released; i++) {
			requester.processRequests(5390);
			Thread.sleep(2);
		}
		return request.getData(0);
	}

	/** Asks the archive for the file, running the disk worker and the requester, until it is in. */
	byte[] fetch(Archive archive, OnDemandRequester requester, SoundSlots worker, int group, int file) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			byte[] data = archive.getFile((byte) 0, group, file);
			if (data != null) {
				return data;
			}
			for (int j = 0; j < 100 && worker.pendingCount > 0; j++) {
				Thread.sleep(2);
			}
			requester.processRequests(5390);
			Thread.sleep(2);
		}
		return null;
	}

	/**
	 * Archive 2's reference table by hand: format 5, flags 1 (named), 3 groups, ids 3, 5, 6 as
	 * deltas 3, 2, 1; name hashes 0, "two".hashCode(), 0; the groups' container CRCs; versions 1, 1,
	 * 1; file counts 1, 2, 1; file ids 0 / 0, 1 (deltas 0, 1) / 0.
	 */
	static byte[] table2() {
		// Group 5 unpacked: "x", "yz", then the lengths as deltas (1, then 2 - 1 = 1), then 1 chunk.
		byte[] group5 = join(X, YZ, intBytes(1), intBytes(1), bytes(1));
		return join(bytes(5, 1, 0, 3, 0, 3, 0, 2, 0, 1), intBytes(0), intBytes("two".hashCode()), intBytes(0),
				intBytes(crc(container(ABC))), intBytes(crc(container(group5))), intBytes(crc(container(BIG))),
				intBytes(1), intBytes(1), intBytes(1), bytes(0, 1, 0, 2, 0, 1), bytes(0, 0), bytes(0, 0, 0, 1), bytes(0, 0));
	}

	@Test
	public void theClientFetchesTheMasterIndexAndGroupsFromTheStandIn() throws Exception {
		OnDemandRequester requester = new OnDemandRequester();
		requester.connect(17889, handshake(), true);

		// The master index, file 255 of archive 255, urgently, no padding: a stored container of
		// 3 x 8 bytes. Archives 0 and 1 have the empty table (format 5, flags 0, no groups).
		OnDemandRequest masterRequest = requester.createRequest(255, (byte) 0, false, true, 255);
		byte[] masterContainer = await(requester, masterRequest);
		assertNotNull(masterContainer);
		byte[] master = Archive.unpackContainer(masterContainer, null);
		int emptyCrc = crc(container(bytes(5, 0, 0, 0)));
		assertArrayEquals(join(intBytes(emptyCrc), intBytes(0), intBytes(emptyCrc), intBytes(0),
				intBytes(crc(container(table2()))), intBytes(0)), master);

		// The disk cache in a temp dir and the providers made from the master index, as
		// OnDemandArchiveTest sets them up; archive 2's provider asks the stand-in for its table
		// (checked against the master index's CRC) and groups (checked against the table's CRCs).
		CacheFiles.dataFile = new FileHandle(new File(dir, "data"), "rw", -1L);
		PaletteTable.indexFiles = new FileHandle[256];
		PaletteTable.indexFiles[2] = new FileHandle(new File(dir, "idx2"), "rw", -1L);
		ModelRequest tableStore = new ModelRequest(255, CacheFiles.dataFile, new FileHandle(new File(dir, "idx255"), "rw", -1L), 1000000);
		ConfigIndex.modelRequest = tableStore;
		SoundSlots worker = new SoundSlots();
		ResourceProviders.provider = new ResourceProviders(requester, worker, master);
		Archive archive = ParamDefinition.createSoundTrack(false, -12017, 0, 2, false);

		assertArrayEquals(ABC, fetch(archive, requester, worker, 3, 0));
		assertArrayEquals(table2(), Archive.unpackContainer(tableStore.read(2, 0), null));
		assertEquals(5, archive.getId("TWO", (byte) 0));
		assertArrayEquals(X, fetch(archive, requester, worker, 5, 0));
		assertArrayEquals(YZ, fetch(archive, requester, worker, 5, 1));
		assertArrayEquals(BIG, fetch(archive, requester, worker, 6, 0));
		// No reply failed a check: the requester never reset the connection.
		assertEquals(0, requester.errorCount);
		assertEquals(0, requester.status);

		// After a reset (a new random xor key) the requester reconnects and announces the key
		// (opcode 4); the stand-in's replies come xor-ed with it and still pass the checks.
		requester.reset(-1);
		assertTrue(requester.xorKey != 0);
		requester.connect(17889, handshake(), true);
		// A provider with no disk store for its groups: group 6 is asked of the server again.
		Archive again = new Archive(ResourceProviders.provider.createSlot(tableStore, 2, 0, null), false, 0);
		assertArrayEquals(BIG, fetch(again, requester, worker, 6, 0));
		// The checked group cleared the counters the reset raised.
		assertEquals(0, requester.errorCount);
		assertEquals(0, requester.status);
	}

	@Test
	public void theDefaultCacheHoldsSpritesAndFontMetricsTheClientDecodes() throws Exception {
		UpdateServer standard = new UpdateServer(StandardCache.create());
		int standardPort = standard.start("127.0.0.1", 0);
		try {
			// No handshake: the requester's init packet is the first thing on the wire.
			OnDemandRequester requester = new OnDemandRequester();
			requester.connect(17889, new SocketStream(new Socket("127.0.0.1", standardPort), loader), false);
			OnDemandRequest masterRequest = requester.createRequest(255, (byte) 0, false, true, 255);
			byte[] master = Archive.unpackContainer(await(requester, masterRequest), null);
			// every archive, 8 bytes each.
			assertEquals(StandardCache.ARCHIVES * 8, master.length);
			SoundSlots worker = new SoundSlots();
			ResourceProviders.provider = new ResourceProviders(requester, worker, master);
			// No disk cache: every table and group comes from the stand-in.
			Archive sprites = new Archive(ResourceProviders.provider.createSlot(null, 0, 0, null), false, 0);
			Archive metrics = new Archive(ResourceProviders.provider.createSlot(null, 1, 0, null), false, 0);

			// "scrollbar" is the 14th name of the list, group 13: one 1x1 frame, palette of 1.
			byte[] scrollbar = null;
			for (int i = 0; i < 400 && scrollbar == null; i++) {
				if (sprites.isIndexReady()) {
					assertEquals(13, sprites.getId("scrollbar", (byte) -23));
					scrollbar = sprites.getFile((byte) 0, 13, 0);
				}
				requester.processRequests(5390);
				Thread.sleep(2);
			}
			CursorImage[] frames = CursorImage.decode(scrollbar);
			assertEquals(1, frames.length);
			assertEquals(1, frames[0].width);
			assertEquals(1, frames[0].height);
			assertEquals(1, frames[0].palette.length);

			// p12_full's metrics under the same id (1) in the metrics archive: 1 + 1 + 256 + 1 + 2 + 1 + 1
			// = 263 bytes, the ascent and the letters' widths those of the JDK's sans-serif.
			assertEquals(1, sprites.getId("p12_full", (byte) -23));
			byte[] raw = fetch(metrics, requester, worker, 1, 0);
			assertEquals(263, raw.length);
			EntryPool font = new EntryPool(raw);
			assertTrue(font.ascent > 0);
			assertTrue(font.charWidths['a'] > 0);
			assertEquals(-1, sprites.getId("no_such_group", (byte) -23));

			// A region's map files: 4 x 64 x 64 flat 6-byte tile records (level 0's underlay 1, the
			// ground), and, next to the home region, a locs file that ends at once (the client's loc
			// walker finds nothing to wait for).
			Archive maps = new Archive(ResourceProviders.provider.createSlot(null, 2, 0, null), false, 0);
			for (int i = 0; i < 400 && !maps.isIndexReady(); i++) {
				requester.processRequests(5390);
				Thread.sleep(2);
			}
			int terrain = maps.getId("m50_50", (byte) 0);
			int locs = maps.getId("l49_50", (byte) 0);
			assertTrue(terrain >= 0 && locs >= 0);
			assertArrayEquals(StandardCache.groundTerrain(), fetch(maps, requester, worker, terrain, 0));
			byte[] locFile = fetch(maps, requester, worker, locs, 0);
			assertArrayEquals(bytes(0), locFile);
			assertTrue(ObjectDecoder.decodeObjects(0, locFile, 0, 0));
		} finally {
			standard.stop();
		}
	}


}
