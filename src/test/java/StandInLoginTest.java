import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;

/**
 * The client's login request (Settings.requestLogin) sent over a real socket to the stand-in game
 * server on an ephemeral port of this machine. The socket is opened the way the client opens its
 * server connections (AsyncLoader.connect to HostConfig.host, wrapped in a SocketStream, here
 * ConnectionHolder.connection), the request is written with SocketStream.write and the one-byte
 * reply read with SocketStream.read into LoginResponse.activeId ("the server's reply"). The client
 * has no login step yet that does these last steps itself (LoginStage.stage is set and never
 * read), so the test does them as WordpackLoader.pumpLoad does for its request.
 */
public class StandInLoginTest {
	/** Settings.requestLogin runs only with a guard for which (guard + 52) / 36 != 0 (LoginBlockTest). */
	static final byte GUARD = -126;

	GameServer server;
	AsyncLoader loader;

	@Before
	public void startServer() throws IOException {
		server = new GameServer("localhost", 0, "hunter2").start();
		loader = new AsyncLoader(Files.createTempDirectory("standin-login").toFile());
		HostConfig.host = "localhost";
	}

	@After
	public void stopServer() throws IOException {
		if (ConnectionHolder.connection != null) {
			ConnectionHolder.connection.close((byte) 52);
			ConnectionHolder.connection = null;
		}
		server.close();
		loader.stop();
	}

	/** Requests a login with the client's own code and returns the connection the reply came on. */
	SocketStream login(String password, String name) throws Exception {
		ConnectionState.state = -1;
		Settings.requestLogin(password, name, 0, GUARD);
		assertEquals(-3, LoginResponse.activeId);

		AsyncResult request = loader.connect(HostConfig.host, (byte) -108, server.getPort());
		long deadline = System.currentTimeMillis() + 2000;
		while (request.flags == 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		assertEquals("connected", 1, request.flags);
		ConnectionHolder.connection = new SocketStream((Socket) request.payload, loader);
		ConnectionHolder.connection.write(OutgoingPackets.outStream.offset, (byte) -34, 0, OutgoingPackets.outStream.buffer);
		LoginResponse.activeId = ConnectionHolder.connection.read((byte) -103);
		return ConnectionHolder.connection;
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheBadCredentialsCode() throws Exception {
		SocketStream connection = login("hunter3", "bob");
		// 3: the code the client itself stores for a missing name or password.
		assertEquals(3, LoginResponse.activeId);
		// The stand-in closes a refused connection: the next read is the end of the stream.
		assertEquals(-1, connection.read((byte) -103));
	}

	@Test
	public void theRightPasswordIsAccepted() throws Exception {
		SocketStream connection = login("hunter2", "bob");
		assertEquals(21, LoginResponse.activeId);
		// The session stays open: the client's packets are taken, nothing more is sent yet.
		OutgoingPackets.outStream.offset = 0;
		OutgoingPackets.outStream.writeByte(243, (byte) -128);
		connection.write(OutgoingPackets.outStream.offset, (byte) -34, 0, OutgoingPackets.outStream.buffer);
		Thread.sleep(100);
		assertEquals(0, connection.available(0));
		assertTrue(!connection.socket.isClosed());
	}

}
