import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.PlaceholderCache;
import standin.StandardCache;
import standin.UpdateServer;

/**
 * The start's first loading step (LoadingSteps.step, run each frame by client.main) against the
 * stand-in update server on an ephemeral localhost port: it connects, fetches the master index and
 * the sprite and font-metrics archives over the disk cache in a temp dir, and makes the fonts from
 * the cache with the toolkit in Display.renderer.
 */
public class LoadingStageTest {
	UpdateServer server;
	AsyncLoader loader;
	File dir;

	@Before
	public void setUp() throws Exception {
		dir = Files.createTempDirectory("loadingstage").toFile();
		loader = freshStart(dir);
	}

	/**
	 * The helper thread and the disk cache in dir, opened as the start opens them
	 * (client.initLoader), and the loading steps from their start.
	 */
	static AsyncLoader freshStart(File dir) throws Exception {
		ResourceProviders.provider = null;
		LoadingSteps.requester = null;
		LoadingSteps.percent = 0;
		LoadingSteps.connected = false;
		Npc.clientState = 0;
		// no music playing or asked for, no samples of an earlier cache's (an earlier test's
		// stand-in plays a song), and the Vorbis setup read again from the new cache
		MusicSystem.midiPlayer.resetSynth(0);
		MusicSystem.midiPlayer.clearLoadedPatches(0);
		HitbarConfig.musicState = 0;
		VorbisSound.initialized = false;
		return client.initLoader(dir);
	}

	/**
	 * A software toolkit on an offscreen canvas of this size, made as the start makes it
	 * (CollisionMap.create on a renderer slot), so that the loading step can make it again with the
	 * texture source (AreaBounds.resetState). Earlier tests' slots are freed first.
	 */
	static RasterSurface offscreenToolkit(int width, int height) {
		java.util.Arrays.fill(RendererSlots.slotsInUse, false);
		java.awt.Canvas canvas = new java.awt.Canvas();
		canvas.setSize(width, height);
		CanvasHolder.canvas = canvas;
		ColourImageCache.state = 0;
		Display.renderer = CollisionMap.create(63, TextureSourceHolder.textureSource, SceneRenderer.asyncLoader, 0, canvas, 0);
		return (RasterSurface) Display.renderer;
	}

	/** The stand-in update server serving cache on a free port, the one the loading step connects to. */
	static UpdateServer startStandIn(PlaceholderCache cache) throws IOException {
		UpdateServer server = new UpdateServer(cache);
		System.setProperty("client.updatePort", String.valueOf(server.start("127.0.0.1", 0)));
		return server;
	}

	/**
	 * A fresh start in a folder of its own against the stand-in serving cache, with a toolkit of
	 * this size and the placeholder font, loaded to 100 %; the stand-in it returns goes to
	 * stopLoading.
	 */
	static UpdateServer loadFrom(PlaceholderCache cache, int width, int height) throws Exception {
		freshStart(Files.createTempDirectory("loading").toFile());
		UpdateServer server = startStandIn(cache);
		FontHolder.font = PlaceholderFont.create(offscreenToolkit(width, height));
		assertTrue(LoaderArchivesTest.runUntil(() -> LoadingSteps.step() == 100));
		return server;
	}

	@After
	public void tearDown() {
		stopLoading(server, loader);
	}

	/** Stops the stand-in, the requester's connection, the disk cache and the helper thread. */
	static void stopLoading(UpdateServer server, AsyncLoader loader) {
		if (server != null) {
			server.stop();
		}
		if (LoadingSteps.requester != null && LoadingSteps.requester.socket != null) {
			LoadingSteps.requester.socket.close((byte) -101);
		}
		System.clearProperty("client.updatePort");
		CacheFiles.dataFile = null;
		PaletteTable.indexFiles = null;
		ConfigIndex.modelRequest = null;
		loader.stop();
	}

	int runUntilDone(int maxMs) throws InterruptedException {
		long end = System.currentTimeMillis() + maxMs;
		int percent = 0;
		while (System.currentTimeMillis() < end && (percent = LoadingSteps.step()) < 100) {
			Thread.sleep(2);
		}
		return percent;
	}

	@Test
	public void theStepLoadsTheArchivesAndMakesTheFontsFromTheCache() throws Exception {
		server = startStandIn(StandardCache.create());
		SceneObjectArray placeholder = FontHolder.font = PlaceholderFont.create(offscreenToolkit(40, 20));

		assertEquals(100, runUntilDone(4000));
		assertTrue(LoadingSteps.connected);
		// the archives under the stand-in's numbers (sprites 0, metrics 1), their tables in
		assertSame(CacheStore.primaryArchive, SpriteArchives.spriteArchive);
		assertTrue(CacheStore.primaryArchive.isIndexReady());
		assertTrue(ArchiveHolder.secondaryArchive.isIndexReady());
		// p11_full is the first group of the stand-in's named sprite list
		assertEquals(0, SpriteIds.p11FullSprite);
		// the font is the cache's, made by the toolkit (made again with the texture source), with
		// the stand-in's widths and glyphs: "abc" has a width and lights pixels
		assertNotSame(placeholder, FontHolder.font);
		RasterSurface surface = (RasterSurface) Display.renderer;
		assertSame(surface, FontHolder.font.toolkit);
		assertTrue(FontHolder.font.stringWidth("abc", 0) > 0);
		assertNotNull(SecondaryPrograms.secondProgram);
		assertNotNull(EntityUpdater.largeObjectArray);
		java.util.Arrays.fill(surface.pixels, 0);
		FontHolder.font.drawString(-1, 2, 0xffffff, "abc", 12, 0);
		assertTrue(java.util.Arrays.stream(surface.pixels).anyMatch(pixel -> pixel != 0));
	}

	void startServer() throws Exception {
		server = startStandIn(StandardCache.create());
		offscreenToolkit(40, 20);
	}

	/** Waits for the disk worker to have written all it was given. */
	static void waitForDisk() throws InterruptedException {
		for (int i = 0; i < 400 && ResourceProviders.provider.worker.pendingCount > 0; i++) {
			Thread.sleep(5);
		}
		assertEquals(0, ResourceProviders.provider.worker.pendingCount);
	}

	@Test
	public void aSecondStartReadsTheStoredGroupsBackAndFetchesOnlyTheMasterIndex() throws Exception {
		startServer();
		assertEquals(100, runUntilDone(4000));
		int firstStart = server.repliesSent;
		waitForDisk();
		assertTrue(new File(dir, "cache.dat").length() > 0);

		// the next start over the same cache folder: the tables and groups come from disk and
		// pass their checks (the master index's versions, the group trailers)
		loader.stop();
		loader = freshStart(dir);
		assertEquals(100, runUntilDone(4000));
		// asked again: the master index, and the sprites the remade toolkit asked for and never read
		// back (a group is stored as it is read, OnDemandArchive)
		assertTrue(server.repliesSent - firstStart < firstStart / 4);
		assertEquals(0, SpriteIds.p11FullSprite);
	}

	@Test
	public void aDroppedConnectionIsMadeAgainWhenAGroupIsAskedFor() throws Exception {
		startServer();
		assertEquals(100, runUntilDone(4000));
		SocketStream first = LoadingSteps.requester.socket;
		// ::clientjs5drop; with nothing coming in, the requester gives the socket up after 30
		// seconds idle (at most 200 ms counted a call)
		VerticalGradientOperation.requester.close(0);
		for (int i = 0; i < 160; i++) {
			TimeClock.offset += 200;
			LoadingSteps.step();
		}
		assertEquals(null, LoadingSteps.requester.socket);
		// with nothing asked for it stays unconnected; a map group asked for connects it again
		LoadingSteps.step();
		assertEquals(null, LoadingSteps.requester.socket);
		Archive maps = MapArchiveHolder.mapArchive;
		int group = maps.getId("m50_50", (byte) 0);
		long end = System.currentTimeMillis() + 3000;
		while (!maps.isGroupReady((byte) 0, group) && System.currentTimeMillis() < end) {
			LoadingSteps.step();
			Thread.sleep(2);
		}
		assertTrue(maps.isGroupReady((byte) 0, group));
		assertNotSame(first, LoadingSteps.requester.socket);
		// the terrain comes gzip-compressed from the stand-in, unpacked by Archive.unpackContainer
		assertEquals(StandardCache.groundTerrain().length, maps.getFile((byte) 0, group, 0).length);
	}

	@Test
	public void withNoServerTheStepKeepsWaitingAndConnectsWhenItComes() throws Exception {
		// a port nobody listens on: take a free one and close it
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("client.updatePort", String.valueOf(port));
		assertEquals(0, runUntilDone(300));
		assertFalse(LoadingSteps.connected);
		// the stand-in starts on that port; the step tries again (once a second) and gets through
		server = new UpdateServer(StandardCache.create());
		server.start("127.0.0.1", port);
		long end = System.currentTimeMillis() + 3000;
		while (!LoadingSteps.connected && System.currentTimeMillis() < end) {
			LoadingSteps.step();
			Thread.sleep(5);
		}
		assertTrue(LoadingSteps.connected);
	}
}
