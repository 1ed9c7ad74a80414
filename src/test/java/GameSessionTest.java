import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;
import standin.GameSession;
import standin.StandardCache;
import standin.UpdateServer;

/**
 * The stages of the start (client.tick and client.drawFrame, as client.main runs them) against
 * the stand-in update and game servers on ephemeral ports of this machine, with an offscreen
 * software toolkit: loading (the world list and the world switch too), the title screen, login,
 * the first region and player update read into the game state and the region's scene built, then
 * the typed logout back to the title.
 */
public class GameSessionTest {
	UpdateServer updateServer;
	GameServer gameServer;

	@Before
	public void setUp() throws Exception {
		LoadingStageTest.freshStart(Files.createTempDirectory("gamesession").toFile());
		// a game port the world list can name: 50000 plus an offset (PacketHandler.openUrl)
		for (int port = 50000 + (int) (Math.random() * 10000); gameServer == null; port++) {
			try {
				gameServer = new GameServer("127.0.0.1", port, "secret").start();
			} catch (java.net.BindException taken) {
			}
		}
		updateServer = LoadingStageTest.startStandIn(StandardCache.create("127.0.0.1", gameServer.getPort()));
		System.setProperty("client.host", "127.0.0.1");
		TileUtil.name = null;
		PortConfig.fallbackPort = BackupPortConfig.backupPort = 0;
		// what client.main sets up besides the window
		client.checkArguments(new String[] { "1", "wip", "english", "game0" });
		ExceptionWrapper.aClient2468 = new client();
		Canvas canvas = new Canvas();
		KeyState.flags = new AwtKeyboard(canvas);
		AnimationData.controller = AnimatedClipGrid.createInputHandler((byte) -114, false, canvas);
		FontHolder.font = PlaceholderFont.create(LoadingStageTest.offscreenToolkit(765, 503));
		client.prepareScene();
		Npc.clientState = 0;
		// no audio started here (AnimationData.initAudio makes the effects' resampler): the
		// effects' volume 0, whatever preferences an earlier test read
		AreaSound.areaVolume = 0;
	}

	@After
	public void tearDown() throws Exception {
		if (ConnectionHolder.connection != null) {
			ConnectionHolder.connection.close((byte) 52);
			ConnectionHolder.connection = null;
		}
		gameServer.close();
		LoadingStageTest.stopLoading(updateServer, SceneRenderer.asyncLoader);
		System.clearProperty("client.host");
	}

	/** Runs ticks and frames, as the start does, until done says so (or 10 seconds pass). */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			client.tick();
			client.drawFrame(20);
			Thread.sleep(2);
		}
	}

	static void type(String text) {
		for (char c : text.toCharArray()) {
			LoginScreen.keyTyped(DebugCommandTest.key(2, -1, c));
		}
	}

	/** On the title screen: the name, Tab, the password, Enter; then until the game scene is in. */
	static void logIn() throws InterruptedException {
		LoginScreen.name.setLength(0);
		LoginScreen.password.setLength(0);
		LoginScreen.passwordField = false;
		type("tester");
		LoginScreen.keyTyped(DebugCommandTest.key(0, LoginScreen.KEY_TAB, '\0'));
		type("secret");
		LoginScreen.keyTyped(DebugCommandTest.key(0, LoginScreen.KEY_ENTER, '\0'));
		runUntil(() -> Npc.clientState == 30);
	}

	@Test
	public void theClientLoadsLogsInEntersTheRegionAndLogsOut() throws Exception {
		runUntil(() -> Npc.clientState == 10);
		assertEquals(100, LoadingSteps.percent);
		assertEquals(10, Npc.clientState);
		// the world list read, and the world the command line names switched to: its host and
		// (off the live server) its first game port
		assertEquals("127.0.0.1", WorldList.getEntry((byte) 60, StandardCache.WORLD_ID).host);
		assertEquals("127.0.0.1", TileUtil.name);
		assertEquals(gameServer.getPort(), PortConfig.fallbackPort);

		logIn();
		assertEquals(21, LoginResponse.activeId);
		assertNotNull(ConnectionHolder.connection);
		assertEquals(30, Npc.clientState);
		// the region packet: the scene's centre chunk and the nine regions around home, their
		// scene built
		assertEquals(GameSession.HOME_X >> 3, MapOrigin.baseX);
		assertEquals(9, RegionIdStore.regionIds.length);
		assertEquals(StandardCache.HOME_REGION_X << 8 | StandardCache.HOME_REGION_Y, RegionIdStore.regionIds[4]);
		assertNotNull(DefaultServer.tiles);
		assertNotNull(ImageSource.paletteTables[0]);
		// the root interface the stand-in opens: the game screen, its game view drawing the scene
		assertEquals(StandardCache.GAME_SCREEN, WidgetState.pendingWidget);
		runUntil(() -> ImageSource.cacheHandles[StandardCache.GAME_SCREEN] != null);
		assertEquals(1337, ImageSource.cacheHandles[StandardCache.GAME_SCREEN][1].clientCode);
		assertTrue(KeyBuffer.keyCount > 0);
		// the minimap image of the level, made by the scene's upkeep
		assertNotNull(ActorRenderer.minimapSprite);
		// the game view (512 x 334 at the top left) shows the region's ground
		int[] pixels = ((RasterSurface) Display.renderer).pixels;
		int ground = 0;
		for (int y = 0; y < 334; y++) {
			for (int x = 0; x < 512; x++) {
				if (pixels[x + y * 765] != 0) {
					ground++;
				}
			}
		}
		assertTrue(ground > 512 * 334 / 4);
		// the player update: the local player on the home tile (the scene starts at MapBaseX/Y)
		assertEquals(GameSession.HOME_X, MapBaseX.unusedCount + LocalPlayerHolder.localPlayer.pathX[0]);
		assertEquals(GameSession.HOME_Y, MapBaseY.offsetY + LocalPlayerHolder.localPlayer.pathY[0]);

		// the NPC update: one NPC, of type 0, two tiles east of the player
		assertEquals(1, EntityCounter.entityCount);
		NpcEntity npc = IntPairNode.entries[EntityIndexTable.entityIndices[0]];
		assertEquals(LocalPlayerHolder.localPlayer.pathX[0] + 2, npc.pathX[0]);
		assertEquals(0, npc.definition.cacheKey);

		// the typed command goes to the stand-in, which answers with the logout
		for (char c : "::logout".toCharArray()) {
			ChatInput.keyTyped(DebugCommandTest.key(2, -1, c));
		}
		ChatInput.keyTyped(DebugCommandTest.key(0, LoginScreen.KEY_ENTER, '\0'));
		runUntil(() -> Npc.clientState == 10);
		assertEquals(10, Npc.clientState);
		assertNull(ConnectionHolder.connection);
	}

	@Test
	public void aSessionWithNoPacketFor750TicksEndsAndReturnsToTheTitle() throws Exception {
		runUntil(() -> Npc.clientState == 10);
		logIn();
		// the ticks since the last packet past the limit: the next tick drops the session
		ActorBase.timeoutCycles = 751;
		client.tick();
		assertNull(ConnectionHolder.connection);
		runUntil(() -> Npc.clientState == 10);
		assertEquals(10, Npc.clientState);
	}
}
