import java.awt.Canvas;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * The program's start: opens the window, a Frame holding the canvas; closing it ends the program.
 */
public class client {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt3304;
	public static int anInt3306;
	public static int anInt3307;
	public static int anInt3308;
	public static int anInt3309;
	public static int anInt3310;
	public static int anInt3311;
	public static int anInt3312;
	public static int anInt3313;
	public static int anInt3314;
	public static int anInt3315;
	public static int anInt3316;
	public static int anInt3317;
	public static int anInt3318;
	public static int anInt3319;

	public static Frame frame;
	public static int worldId;
	public static Canvas canvas;

	public static void main(String[] args) {
		checkArguments(args);
		// the running client, as the session reset calls it
		ExceptionWrapper.aClient2468 = new client();
		frame = new Frame();
		canvas = new ComponentCanvas(frame);
		canvas.setSize(765, 503);
		frame.add(canvas);
		frame.pack();
		frame.setResizable(false);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				frame.dispose();
			}
		});
		frame.setVisible(true);
		CanvasHolder.canvas = canvas;
		// the keyboard and the mouse listen to the canvas; the mouse queues presses and releases, not
		// moves (a move record first in the queue would stand in for the tick's click)
		KeyState.flags = InvertTextureOp.createForComponent(102, canvas);
		AnimationData.controller = AnimatedClipGrid.createInputHandler((byte) -114, false, canvas);
		// the game server until the world list names the world's own: client.host, client.gamePort
		TileUtil.name = LoadingSteps.host();
		PortConfig.fallbackPort = BackupPortConfig.backupPort = Integer.getInteger("client.gamePort", 50001);
		AsyncLoader loader = initLoader(new File(System.getProperty("user.home"), ".client_cache"));
		SessionConfig.resetAndLoad((byte) 7, loader);
		AnimationData.initAudio(true);
		// the toolkit the preferences name; one that can't be made falls back to the software one
		KaleidoscopeOperation.initRenderer(false, -27343, DisplayOptions.mode);
		FontHolder.font = PlaceholderFont.create(Display.renderer);
		prepareScene();
		// the window mode the preferences name (the files keep no full screen in them)
		EntityRenderer.refreshEntityState(WindowSettings.mode, (byte) 100, true, -1, -1);
		NanoTimer timer = new NanoTimer();
		IdleTimer.timer = timer;
		long lastFrame = System.currentTimeMillis();
		while (frame.isDisplayable()) {
			int ticks = timer.waitForTicks((byte) -51, 20);
			// a throw out of a tick or a frame is reported, and the loop goes on
			for (int tick = 0; tick < ticks; tick++) {
				try {
					tick();
				} catch (Exception exception) {
					ErrorReporter.reportError(null, exception, 0);
				}
			}
			AnimationCache.frame++;
			long now = System.currentTimeMillis();
			try {
				drawFrame(now - lastFrame);
			} catch (Exception exception) {
				ErrorReporter.reportError(null, exception, 0);
			}
			lastFrame = now;
		}
		System.exit(0);
	}

	/**
	 * What the scene needs from the toolkit in Display.renderer: the scene camera, a transform of
	 * the toolkit's that the scene draw fills in each frame; the colour table the terrain builders
	 * read (DebugCommands.buildPalette); the scene's grids, for the smallest map size (MapSizes);
	 * the projection scale (LocationLoader.index, half the focal length in pixels, which nothing
	 * in the files sets): 256, so the 512-pixel-wide game view spans a right angle; the camera
	 * distance's scale at the smallest and the tallest view (TrigTables.lowScale,
	 * CameraZoom.highScale, neither set in the files): 256, one to one; the area the
	 * root interface is drawn in, also the size reported to the server (LineComponent): the
	 * canvas, 765 x 503 at the start (ClientInit.pollInput follows its size).
	 */
	public static void prepareScene() {
		ViewArea.baseX = ScreenBounds.baseX = 765;
		ConnectionState.viewHeight = ConnectionState.screenHeight = 503;
		CameraHolder.camera = Display.renderer.getMaterial();
		LocationLoader.index = 256;
		TrigTables.lowScale = CameraZoom.highScale = 256;
		DebugCommands.buildPalette((byte) -95);
		MapSetup.setMapSize((byte) -83, 0);
	}

	/**
	 * One 20 ms tick: the game cycle and the music's step (MusicPlayer.step); in game (a game
	 * connection open) the tick's logic (ColorTween.processFrame: incoming packets, the tick's
	 * logic, the outgoing packets), the overhead texts' timers (Projectile.tickSpriteTimers), the
	 * sound effects (RangeTextureOp.updateEffects) and the right-click menu (GameMenu), else the
	 * login step; the keys typed go to the typed line in game or to the title screen.
	 */
	public static void tick() {
		AnimationCache.currentCycle++;
		AnimationCache.currentTick++;
		MusicPlayer.step();
		if (ConnectionHolder.connection != null) {
			ColorTween.processFrame(0);
			if (Npc.clientState == 30) {
				// the actors' overhead texts time out, the sound effects due play, then the menu
				Projectile.tickSpriteTimers(46);
				RangeTextureOp.updateEffects(-30);
				GameMenu.tick();
			}
		} else {
			InputHandler.resetAll3(0);
			LoginScreen.step();
		}
		for (ClipboardHolder key = KeyState.flags.pollEvent(-100); key != null; key = KeyState.flags.pollEvent(-100)) {
			if (Npc.clientState == 30) {
				ChatInput.keyTyped(key);
			} else if (Npc.clientState == 10) {
				LoginScreen.keyTyped(key);
			}
		}
	}

	/**
	 * One frame of the current stage: the loading steps and their text until the cache's fonts
	 * are in; then the title screen (state 10); the map-region load and scene build while a region
	 * loads (states 25 and 28, SpriteTextureOperation.loadAllArchives); in game (state 30) the
	 * scene's upkeep (Drawable.updateRegion: a rebuild on a level change, the minimap image), the
	 * frame step (HashTable.processFrame: the camera, the root interface, whose game-view
	 * component draws the 3-D scene, and the sounds around the player), the 3-D scene alone while
	 * no root interface is open, the right-click menu while it is open, and the typed line.
	 */
	public static void drawFrame(long elapsed) {
		int percent = LoadingSteps.step();
		if (percent < 100) {
			Display.renderer.clearScreen();
			// the loading stage's text, drawn and presented as MapRegionLoader draws it; once the
			// update server is connected the label of the step running and the percent, as
			// SpriteTextureOperation draws it
			String text = LoadingScreen.waitText.getString(25, FlagStore.language);
			if (LoadingSteps.connected && LoadingSteps.label != null) {
				text = LoadingSteps.labelText(FlagStore.language) + "<br>(" + percent + "%)";
			}
			// in state 5 the title images under it, where the title loader put them
			if (ZoomState.titleImagesLoaded) {
				TitleScreen.background.draw((ScreenBounds.baseX - TitleScreen.background.getWidth()) / 2, (ConnectionState.screenHeight - TitleScreen.background.getHeight()) / 2);
				NodeIterator.logo.draw((ScreenBounds.baseX - NodeIterator.logo.getWidth()) / 2, 18);
			}
			ParticleEmitter.drawTooltip((byte) 92, true, text, FontHolder.font);
			return;
		}
		if (Npc.clientState == 0 || Npc.clientState == 5) {
			Projectile.setState(10, -80);
		}
		if (Npc.clientState == 25 || Npc.clientState == 28) {
			SpriteTextureOperation.loadAllArchives((byte) 85);
			return;
		}
		Display.renderer.clearScreen();
		if (Npc.clientState == 30) {
			// the scene kept or rebuilt for the player's level, and its minimap image
			Drawable.updateRegion((byte) -100);
			if (WidgetState.pendingWidget == -1) {
				LocAnimator.renderScene(false, false, 503, 765, 0, 0);
			}
			HashTable.processFrame((byte) 0, elapsed);
			if (GameMenu.open) {
				SequenceLoader.drawOverlay(105, Display.renderer);
			}
			ChatInput.draw();
			Display.renderer.open();
		} else if (ConnectionHolder.connection == null) {
			ParticleEmitter.drawTooltip((byte) 92, true, LoginScreen.text(), FontHolder.font);
		}
	}

	/**
	 * The command line is "worldid, <live/rc/wip>, <english/german>, <game0/game1>"; a bad argument
	 * prints the usage line and exits.
	 */
	public static void checkArguments(String[] args) {
		if (args.length != 4) {
			SessionConfig.exitWithUsage("argument count", 1);
		}
		try {
			worldId = Integer.parseInt(args[0]);
		} catch (NumberFormatException exception) {
			SessionConfig.exitWithUsage("worldid", 1);
		}
		// the environment: 0 live, 1 rc, 2 wip (BitReverser.resetValue; typed commands run off live)
		BitReverser.resetValue = java.util.Arrays.asList("live", "rc", "wip").indexOf(args[1]);
		if (BitReverser.resetValue == -1) {
			SessionConfig.exitWithUsage("mode", 1);
		}
		if (args[2].equals("english")) {
			FlagStore.language = 0;
		} else if (args[2].equals("german")) {
			FlagStore.language = OpacitySettings.cleanupStage = 1;
		} else {
			SessionConfig.exitWithUsage("language", 1);
		}
		if (args[3].equals("game0")) {
			ColorTheme.current = 0;
		} else if (args[3].equals("game1")) {
			ColorTheme.current = 1;
		} else {
			SessionConfig.exitWithUsage("game", 1);
		}
	}

	/** The look shown on interface models of type 5 that name no player (modelId -1). */
	public static PlayerAppearance defaultAppearance = new PlayerAppearance();

	/**
	 * Starts the helper thread that opens files, starts threads and talks to the host, keeping its
	 * files in directory, and installs it under every name its callers use. It opens the disk
	 * cache there, where the archives' stores (ParamDefinition.createSoundTrack) read it: the
	 * shared sector file cache.dat (CacheFiles.dataFile), an index file cache.idxN per archive
	 * (PaletteTable.indexFiles) and cache.idx255, the reference tables' store
	 * (ConfigIndex.modelRequest). Where they can't be opened the archives go without a disk cache.
	 */
	public static AsyncLoader initLoader(File directory) {
		SceneRenderer.asyncLoader = SceneRenderer.codec = SceneRenderer.sceneState = SceneRenderer.appletHolder = LoaderHolder.loader = new AsyncLoader(directory);
		try {
			FileHandle dataFile = new FileHandle(new File(directory, "cache.dat"), "rw", -1L);
			FileHandle[] indexFiles = new FileHandle[LoadingSteps.ARCHIVE_COUNT];
			for (int id = 0; id < indexFiles.length; id++) {
				indexFiles[id] = new FileHandle(new File(directory, "cache.idx" + id), "rw", -1L);
			}
			ConfigIndex.modelRequest = new ModelRequest(255, dataFile, new FileHandle(new File(directory, "cache.idx255"), "rw", -1L), 1000000);
			PaletteTable.indexFiles = indexFiles;
			CacheFiles.dataFile = dataFile;
		} catch (java.io.IOException e) {
			// none of the three is set: the archives go without a disk cache
		}
		return LoaderHolder.loader;
	}

	/** A component is hidden while its hidden flag is set (script change op 7 sets it). */
	public static boolean isHidden(CacheHandle component) {
		return component.flagEnabled;
	}

	/**
	 * The options of a component: the TileState the server stored for its interface and slot, else
	 * the one its definition gives (component.tileState), else ConfigIndex.emptyEntry (no options).
	 */
	public static TileState getWidgetConfig(CacheHandle component) {
		TileState state = (TileState) ListRegistry.tileTable.get(((long) component.uid << 32) + (long) component.index, (byte) -30);
		if (state != null) {
			return state;
		}
		if (component.tileState != null) {
			return component.tileState;
		}
		return ConfigIndex.emptyEntry;
	}

	/**
	 * Fills the square halfSize either side of centerX, centerY on the software 2D raster, row by
	 * row, clipped to its clip bounds.
	 */
	public static void drawSquare(byte guard, int halfSize, int centerY, int color, int centerX) {
		for (int y = centerY - halfSize; y <= centerY + halfSize; y++) {
			FrameDrawer.drawFrame(centerX + halfSize, centerX - halfSize, color, false, y);
		}
	}

	/**
	 * Projects the world point x, z (128 units a tile) to the screen and leaves its position,
	 * relative to the viewport, in ScreenProjection.point (ScreenOffsets.offsets): -1, -1 when it
	 * lies behind the toolkit's near plane or outside the viewport. The point lies lift + raise
	 * above the ground of the current level (onGround), or above height 0. It goes through the
	 * toolkit's current camera, as the scene's models do, and the scene's projection scale
	 * (LocationLoader.index * 2), scaled by scaleX, scaleY (256 is 1:1) about the viewport centre
	 * centerX, centerY.
	 */
	public static void drawQuad(int x, int z, boolean onGround, int centerX, int lift, int scaleX, int scaleY, int raise, int centerY) {
		int y = -lift - raise;
		if (onGround) {
			y += RangeTextureOp.getTileValue(CacheRegistry.plane, x, 0, z);
		}
		int[] point = new int[3];
		Display.renderer.getCurrentCamera().transformPoint(x, y, z, point);
		if (point[2] <= 0 || point[2] < Display.renderer.getZoom()) {
			ScreenProjection.point[0] = ScreenProjection.point[1] = -1;
			return;
		}
		int focal = LocationLoader.index << 1;
		int screenX = centerX + (point[0] * focal / point[2] * scaleX >> 8);
		int screenY = centerY + (point[1] * focal / point[2] * scaleY >> 8);
		if (screenX < 0 || screenY < 0 || screenX > centerX * 2 || screenY > centerY * 2) {
			ScreenProjection.point[0] = ScreenProjection.point[1] = -1;
			return;
		}
		ScreenProjection.point[0] = screenX;
		ScreenProjection.point[1] = screenY;
	}

	/**
	 * The interface pass of a tick over the components whose parent is parentId, placed at
	 * offsetX, offsetY inside the clip left, top, right, bottom: each shown component under the
	 * mouse (mouseX, mouseY) adds its right-click options to the menu, and a layer passes its
	 * narrowed clip on to its children, its dynamic children and its open sub-interface, as the
	 * drawing pass (EntryPool.drawComponents) does.
	 */
	public static void drawComponentGroup(CacheHandle[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int mouseX, int mouseY) {
		for (int i = 0; i < components.length; i++) {
			CacheHandle component = components[i];
			if (component == null || component.parentId != parentId || isHidden(component)) {
				continue;
			}
			int x = offsetX + component.relativeX;
			int y = offsetY + component.relativeY;
			int left = clipLeft;
			int top = clipTop;
			int right = clipRight;
			int bottom = clipBottom;
			if (component.type != 2) {
				left = Math.max(x, clipLeft);
				top = Math.max(y, clipTop);
				right = Math.min(x + component.width, clipRight);
				bottom = Math.min(y + component.height, clipBottom);
			}
			if (left >= right || top >= bottom) {
				continue;
			}
			if (mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
				GlobalState.addWidgetMenuEntries(parentId, (byte) 27, component, component.itemId);
			}
			if (component.type == 0) {
				drawComponentGroup(components, component.id, left, top, right, bottom, x - component.scrollX, y - component.scrollY, mouseX, mouseY);
				if (component.dynamicChildren != null) {
					drawComponentGroup(component.dynamicChildren, component.id, left, top, right, bottom, x - component.scrollX, y - component.scrollY, mouseX, mouseY);
				}
				Session subInterface = (Session) GlobalState.nodeCache.get(component.id, (byte) -30);
				if (subInterface != null && ImageSource.ensureLoaded(subInterface.tileIndex, (byte) 11)) {
					drawComponentGroup(ImageSource.cacheHandles[subInterface.tileIndex], -1, left, top, right, bottom, x, y, mouseX, mouseY);
				}
			}
		}
	}

	/** Logout clears the top-level interface still pending (AmbientSound.resetAll). */
	public void method46(int guard) {
		RegionLoadState.pendingRegion = WidgetState.pendingWidget = -1;
	}
}
