import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class OnDemandRequestTest {
	/** The update server's side of the connection: what it has sent, and what the client wrote. */
	static class FakeSocket extends Socket {
		final InputStream in;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		FakeSocket(byte[] replies) {
			in = new ByteArrayInputStream(replies);
		}

		public InputStream getInputStream() {
			return in;
		}

		public OutputStream getOutputStream() {
			return out;
		}

		public void setSoTimeout(int timeout) {
		}

		public void setTcpNoDelay(boolean on) {
		}

		public synchronized void close() {
		}
	}

	/** The guards the program's callers pass: connect's 17889 (no XOR key), processRequests' 5390. */
	static OnDemandRequester connect(FakeSocket server) throws IOException {
		OnDemandRequester requester = new OnDemandRequester();
		AsyncLoader loader = new AsyncLoader(Files.createTempDirectory("ondemand").toFile());
		requester.connect(17889, new SocketStream(server, loader), true);
		return requester;
	}

	static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = (byte) values[i];
		}
		return out;
	}

	@Test
	public void twoRequestsAreFramedAndTheirRepliesRebuiltAcrossBlocks() throws IOException {
		ByteArrayOutputStream replies = new ByteArrayOutputStream();
		// Reply to the urgent request for file 2 of index 255: index, file (short), flags (0x02:
		// urgent lane, compression 2), length 3; then the unpacked length (int) and the 3 bytes.
		replies.write(bytes(255, 0, 2, 0x02, 0, 0, 0, 3, 0, 0, 0, 9, 'a', 'b', 'c'));
		// Reply to the normal request for file 5 of index 2: flags 0x80 (normal lane, stored),
		// length 600 = 0x258. The header takes 8 bytes of the first 512-byte block, so 504 file
		// bytes follow, then the 0xff that starts the next block, then the last 96.
		byte[] file = new byte[600];
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) (i * 7);
		}
		replies.write(bytes(2, 0, 5, 0x80, 0, 0, 2, 0x58));
		replies.write(file, 0, 504);
		replies.write(0xff);
		replies.write(file, 504, 96);

		FakeSocket server = new FakeSocket(replies.toByteArray());
		OnDemandRequester requester = connect(server);
		// As OnDemandArchive asks: an archive index urgently with no padding, a group with 2.
		OnDemandRequest index = requester.createRequest(255, (byte) 0, false, true, 2);
		OnDemandRequest group = requester.createRequest(2, (byte) 2, false, false, 5);
		assertTrue(requester.processRequests(5390));
		requester.close(0);

		// 4-byte packets, an opcode and a 3-byte value: init (6, 3), priority on (2, 0),
		// the urgent request (1, index << 16 | file = 0xff0002), the normal one (0, 0x020005).
		assertArrayEquals(bytes(6, 0, 0, 3, 2, 0, 0, 0, 1, 0xff, 0, 2, 0, 2, 0, 5), server.out.toByteArray());

		// The stored container: compression byte, length int, (unpacked length), data, padding.
		assertArrayEquals(bytes(2, 0, 0, 0, 3, 0, 0, 0, 9, 'a', 'b', 'c'), index.getData(0));
		byte[] stored = group.getData(0);
		assertEquals(1 + 4 + 600 + 2, stored.length);
		assertArrayEquals(bytes(0, 0, 0, 2, 0x58), Arrays.copyOf(stored, 5));
		assertArrayEquals(file, Arrays.copyOfRange(stored, 5, 605));
		assertEquals(0, requester.urgentSize(107) + requester.normalSize((byte) 85));
	}

	@Test
	public void aReplyToNothingAskedDropsTheConnection() throws IOException {
		// A reply for file 6 of index 2 while only file 5 was asked.
		FakeSocket server = new FakeSocket(bytes(2, 0, 6, 0x80, 0, 0, 0, 1, 42));
		OnDemandRequester requester = connect(server);
		OnDemandRequest group = requester.createRequest(2, (byte) 2, false, false, 5);
		assertFalse(requester.processRequests(5390));
		assertNull(requester.socket);
		assertEquals(-2, requester.status);
		assertEquals(1, requester.errorCount);
		assertNull(group.getData(0));
	}
}
