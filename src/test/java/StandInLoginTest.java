import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;

/**
 * The title stage's login against the stand-in game server on an ephemeral port of this machine:
 * the name and password typed (LoginScreen.keyTyped), Enter queueing the login block
 * (Settings.requestLogin), and the login step (LoginScreen.step, once a tick in client.main)
 * connecting, sending it and reading the reply. An accepted login: GameSessionTest.
 */
public class StandInLoginTest {
	GameServer server;

	@Before
	public void startServer() throws IOException {
		server = new GameServer("localhost", 0, "hunter2").start();
		SceneRenderer.asyncLoader = new AsyncLoader(Files.createTempDirectory("standin-login").toFile());
		// the world's host and game ports, as the world switch (PacketHandler.openUrl) records them
		TileUtil.name = "localhost";
		PortConfig.fallbackPort = BackupPortConfig.backupPort = server.getPort();
		ConnectionState.state = -1;
		LoginStage.stage = 0;
		ConnectionHolder.connection = null;
	}

	@After
	public void stopServer() throws IOException {
		if (ConnectionHolder.connection != null) {
			ConnectionHolder.connection.close((byte) 52);
			ConnectionHolder.connection = null;
		}
		server.close();
		SceneRenderer.asyncLoader.stop();
	}

	static void type(String name, String password) {
		LoginScreen.name.setLength(0);
		LoginScreen.password.setLength(0);
		LoginScreen.passwordField = false;
		for (char c : name.toCharArray()) {
			LoginScreen.keyTyped(DebugCommandTest.key(2, -1, c));
		}
		LoginScreen.keyTyped(DebugCommandTest.key(0, LoginScreen.KEY_TAB, '\0'));
		for (char c : password.toCharArray()) {
			LoginScreen.keyTyped(DebugCommandTest.key(2, -1, c));
		}
		LoginScreen.keyTyped(DebugCommandTest.key(0, LoginScreen.KEY_ENTER, '\0'));
	}

	/** Runs the login step as the ticks do until it has an answer. */
	static void runLoginStep() throws InterruptedException {
		assertEquals(1, LoginStage.stage);
		long deadline = System.currentTimeMillis() + 3000;
		while (LoginStage.stage != 0 && System.currentTimeMillis() < deadline) {
			LoginScreen.step();
			Thread.sleep(5);
		}
		assertEquals(0, LoginStage.stage);
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheBadCredentialsCode() throws Exception {
		type("bob", "hunter3");
		runLoginStep();
		// 3: the code the client itself stores for a missing name or password.
		assertEquals(3, LoginResponse.activeId);
		assertNull(ConnectionHolder.connection);
		assertTrue(LoginScreen.text().endsWith("Wrong name or password."));
	}

	@Test
	public void noGameServerOnEitherPortShowsThatNoneAnswers() throws Exception {
		PortConfig.fallbackPort = BackupPortConfig.backupPort = 1;
		type("bob", "hunter2");
		runLoginStep();
		assertNull(ConnectionHolder.connection);
		assertTrue(LoginScreen.text().endsWith("No game server answers."));
	}
}
