import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PacketDispatcherTest {
	/** The game server's side of the connection: bytes "arrive" only when the test lets them. */
	static class Arrivals extends InputStream {
		byte[] bytes = new byte[0];
		int position;

		void arrive(int... more) {
			byte[] grown = new byte[bytes.length + more.length];
			System.arraycopy(bytes, 0, grown, 0, bytes.length);
			for (int i = 0; i < more.length; i++) {
				grown[bytes.length + i] = (byte) more[i];
			}
			bytes = grown;
		}

		public int available() {
			return bytes.length - position;
		}

		public int read() {
			return position < bytes.length ? bytes[position++] & 0xff : -1;
		}

		public int read(byte[] into, int offset, int length) {
			int count = Math.min(length, available());
			System.arraycopy(bytes, position, into, offset, count);
			position += count;
			return count == 0 ? -1 : count;
		}
	}

	static class FakeSocket extends Socket {
		final InputStream in;

		FakeSocket(InputStream in) {
			this.in = in;
		}

		public InputStream getInputStream() {
			return in;
		}

		public OutputStream getOutputStream() {
			return OutputStream.nullOutputStream();
		}

		public void setSoTimeout(int timeout) {
		}

		public void setTcpNoDelay(boolean on) {
		}
	}

	Arrivals server = new Arrivals();

	@Before
	public void connect() throws IOException {
		ConnectionHolder.connection = new SocketStream(new FakeSocket(server), null);
		PacketHeader.packetId = -1;
	}

	/** Not connected and without the local player a test made, as the next test starts. */
	@After
	public void disconnect() {
		ConnectionHolder.connection = null;
		LocalPlayerHolder.localPlayer = ImageCache.images[2047] = null;
	}

	/** The value ColorTween.processFrame(-13), the per-tick logic, passes: dummy + 1. */
	static boolean nextPacket() {
		return IncomingPackets.pollNext(-12);
	}

	@Test
	public void twoVarpPacketsInOneReadAreSplitAtTheirSizesAndSet() {
		// Opcode 53 (size table: 6 bytes): varp id as a short, high byte first, low byte + 128
		// (300 = 0x012c -> 0x01, 0x2c + 0x80 = 0xac), then the value as a big-endian int.
		server.arrive(53, 0x01, 0xac, 0x00, 0x01, 0x23, 0x45);
		// Opcode 131 (3 bytes): the value as a byte stored negated (5 -> -5 = 0xfb), then varp
		// 301 as above (0x01, 0x2d + 0x80 = 0xad).
		server.arrive(131, 0xfb, 0x01, 0xad);

		assertTrue(nextPacket());
		assertEquals(0x12345, VarpStore.values[300]);
		assertEquals(-1, PacketHeader.packetId);
		assertTrue(nextPacket());
		assertEquals(5, VarpStore.values[301]);
		assertEquals(5, EscapeHelper.newValues[301]);
		assertFalse(nextPacket());
	}

	@Test
	public void aPacketWithATwoByteSizeIsHandledOnlyOnceAllOfItIsIn() {
		// Opcode 101 has a two-byte size (-2 in the table); its payload is a 0-terminated string.
		server.arrive(101);
		assertFalse(nextPacket());
		server.arrive(0x00, 0x06);
		assertFalse(nextPacket());
		server.arrive('h', 'e', 'l', 'l');
		assertFalse(nextPacket());
		assertEquals(101, PacketHeader.packetId);
		assertEquals(6, PacketSizeState.packetLength);
		server.arrive('o', 0);
		assertTrue(nextPacket());
		assertEquals("hello", Config2.pendingText);
		assertEquals(-1, PacketHeader.packetId);
	}

	@Test
	public void aPacketWhoseOneByteSizeComesLaterWaitsForIt() {
		// Opcode 55 (player menu option) has a one-byte size (-1 in the table): 11 = 1 + 7 + 1 + 2
		// bytes of "left click" (byte stored negated, 0), "Follow\0", slot 3 and priority as a short
		// with low byte + 128 (0xff, 0x7f -> 0xff00 + 0xff = 65535, which means -1).
		server.arrive(55);
		assertFalse(nextPacket());
		assertEquals(55, PacketHeader.packetId);
		server.arrive(11, 0, 'F', 'o', 'l', 'l', 'o', 'w', 0, 3, 0xff, 0x7f);
		assertTrue(nextPacket());
		assertEquals("Follow", WidgetHelper.labels[2]);
		assertEquals(-1, OptionIds.optionIds[2]);
		assertTrue(OptionFlags.optionFlags[2]);
	}

	@Test
	public void aGraphicOnAnNpcKeepsItsHeightApartFromItsFrameTimer() {
		// Opcode 100 (10 bytes): the target as a middle-endian int (bytes 2, 1, 4, 3 of
		// 0x20000005: bit 29, an NPC, slot 5), the delay (a short, 0), the graphic (a short with
		// low byte + 128: 65535, none) and the height (a short, low byte first: 100).
		NpcEntity npc = IntPairNode.entries[5] = new NpcEntity();
		server.arrive(100, 0x00, 0x20, 0x05, 0x00, 0, 0, 0xff, 0x7f, 100, 0);
		try {
			assertTrue(nextPacket());
		} finally {
			IntPairNode.entries[5] = null;
		}
		// the height the graphic is raised by (NpcEntity), and its frame timer from 0 (RegionNode)
		assertEquals(100, npc.sequenceFrame);
		assertEquals(0, npc.emoteId);
	}

	@Test
	public void theStandInsPlayerUpdatePlacesTheLocalPlayer() {
		// what the stand-in sends after a login (opcode 3, a two-byte size, GameSession's body)
		LocalPlayerHolder.localPlayer = ImageCache.images[2047] = new PlayerEntity();
		byte[] body = standin.GameSession.playerUpdateBody();
		server.arrive(3, 0, body.length);
		for (byte b : body) {
			server.arrive(b & 0xff);
		}
		assertTrue(nextPacket());
		assertEquals(-1, PacketHeader.packetId);
		// placed on the scene tile the region packet named, in fine units (128 a tile, centred)
		assertEquals(body[2] & 0xff, LocalPlayerHolder.localPlayer.pathX[0]);
		assertEquals(body[3] & 0xff, LocalPlayerHolder.localPlayer.pathY[0]);
		assertEquals((body[2] & 0xff) * 128 + 64, LocalPlayerHolder.localPlayer.fineX);
		assertEquals(AnimationCache.currentCycle, LocalPlayerHolder.localPlayer.lastUpdateCycle);
		assertEquals(0, PlayerList.localCount);
	}

	@Test
	public void aChatMessageIsUnpackedWithTheCachesTextCodeIntoTheChatLog() {
		// the stand-in's code: every byte value 8 bits long, so the packed text is its bytes
		Huffman.chat = new Huffman(standin.StandardCache.plainHuffman());
		// opcode 73 (a two-byte size): the sender's name, then the text's length as a smart and
		// its packed bytes
		server.arrive(73, 0, 12, 'a', 'n', 'n', 0, 7, 'h', 'i', ' ', 't', 'h', 'e', 'r');
		assertTrue(nextPacket());
		assertEquals("Hi ther", MessageSourceStore.messageSources[0]);
		assertEquals("ann", MessageTextStore.messageTexts[0]);
	}
}
