/**
 * Holds shared scene state and static routines that lay out and draw a scene, look up cached
 * locations, read a versioned settings block from a stream, and split sprite pixels into colour
 * planes. loadScene publishes the toolkit, camera and focus into global holders, builds visibility
 * grids, picks a command queue and then runs the tile drawing passes in a fixed order.
 * readSceneHeader reads the settings in one pass, and later versions append fields, so each read
 * depends on the version byte read first. getColourOutput overrides the base texture operation and
 * returns cached planes, refilling them only when the cache is marked dirty.
 */
public class ColorSpriteTextureOp extends SpriteTextureOperation {
	public static Rasterizer2[] sprites = new Rasterizer2[6];
	public static long[] timings = new long[100];
	public static byte[][][] tileData;
	public static short[] palette = new short[256];

	public static int sceneVersion;
	public static int readCount;
	public static int lookupCount;
	public static int sampleCount;

	public static void loadScene(CollisionMap toolkit, final int cycle,
			final int worldHeight,
			final Camera camera,
			final int yMapAnchor,
			final int xMapAnchor,
			final int plane,
			final byte[][][] collisionBuilder,
			final int[] boundary_type,
			final int[] door_type,
			final int[] wall_decoration_offset,
			final int[] wall_decoration_type,
			final int[] center_tile_offset,
			final int center_tile_type,
			final byte tileFlag,
			final int screenWidth,
			final int screenHeight,
			boolean refresh) {

		World.collisionMap = toolkit;
		RenderCycle.current = cycle;
		ExceptionWrapper.camera = camera;
		// Lights are updated further down only when the toolkit reports at least one light.
		PacketDispatcher.enabled = World.collisionMap.getMaxLights() > 0;

		// World units are turned into tile indices by shifting right 7 (128 units per tile), so an
		// anchor of 1600 gives tile 12. yMapAnchor feeds the X tile and plane feeds the Z tile.
		FocusPoint.tileX = yMapAnchor >> 7;
		TileTextureOp.focusTileZ = plane >> 7;

		CameraPosition.x = yMapAnchor;
		CameraDepth.z = plane;
		CameraElevation.y = xMapAnchor;

		RegionStart.tileX = FocusPoint.tileX - DrawDistance.radius;

		// When the window reaches past the map edge, the overhang is kept as a clip offset and the
		// start is pinned to 0: with radius 25 and focus tile 10, the start is -15, the offset
		// becomes 15 and the start becomes 0.
		if (RegionStart.tileX < 0) {
			SpriteTextureOperation.clipOffsetX = -RegionStart.tileX;
			RegionStart.tileX = 0;
		} else {
			SpriteTextureOperation.clipOffsetX = 0;
		}

		RegionOrigin.tileZ = TileTextureOp.focusTileZ - DrawDistance.radius;

		if (RegionOrigin.tileZ < 0) {
			ClipOffset.z = -RegionOrigin.tileZ;
			RegionOrigin.tileZ = 0;
		} else {
			ClipOffset.z = 0;
		}

		RegionEnd.tileX = FocusPoint.tileX + DrawDistance.radius;

		// The far edge is only clamped to the scene size and needs no offset.
		if (RegionEnd.tileX > MapWidth.sceneWidth) {
			RegionEnd.tileX = MapWidth.sceneWidth;
		}

		ExtendedPacketDispatcher.maxTileZ = TileTextureOp.focusTileZ + DrawDistance.radius;

		if (ExtendedPacketDispatcher.maxTileZ > MapHeight.sceneHeight) {
			ExtendedPacketDispatcher.maxTileZ = MapHeight.sceneHeight;
		}

		// Tests each tile's height column around the focus point against the view.
		for (int x = 0; x < DrawDistance.radius + DrawDistance.radius + 2; x++) {

			// The grid spans 2 * radius + 2 tiles per side, one more than the corner grid below,
			// so that grid can read index x + 1 without leaving the array.
			for (int z = 0; z < DrawDistance.radius + DrawDistance.radius + 2; z++) {

				int x2 = FocusPoint.tileX - DrawDistance.radius + x;
				int z2 = TileTextureOp.focusTileZ - DrawDistance.radius + z;

				if (x2 >= 0 && z2 >= 0 && x2 < MapWidth.sceneWidth && z2 < MapHeight.sceneHeight) {
					int x3 = x2 << 7;
					int z3 = z2 << 7;
					// The tested column runs from the plane-3 height lowered by 1000 up to the
					// ground height plus 128, using the overlay height map when one exists.
					int y1 = ImageSource.paletteTables[3].getHeight(x2, z2) - 1000;
					int y2 = HeightTextureOp.overlayHeightMaps != null
							? HeightTextureOp.overlayHeightMaps[0].getHeight(x2, z2) + 128
							: ImageSource.paletteTables[0].getHeight(x2, z2) + 128;

					Visibility.tileVisible[x][z] = World.collisionMap.isVisible(x3, y1, z3, x3, y2, z3);

				} else {
					Visibility.tileVisible[x][z] = false;
				}
			}
		}

		// A corner counts as visible when any of its four neighbouring tiles is visible.
		for (int x = 0; x < DrawDistance.radius + DrawDistance.radius + 1; x++) {

			// Because this grid is one cell smaller per side than the tile grid, the reads at x +
			// 1 and z + 1 stay in bounds.
			for (int z = 0; z < DrawDistance.radius + DrawDistance.radius + 1; z++) {
				Renderable.cornerVisible[x][z] = Visibility.tileVisible[x][z]
						|| Visibility.tileVisible[x + 1][z] || Visibility.tileVisible[x][z + 1]
						|| Visibility.tileVisible[x + 1][z + 1];
			}
		}

		WallData.boundaryTypes = boundary_type;
		DoorData.doorTypes = door_type;
		DecorationOffsets.offsets = wall_decoration_offset;
		DecorationTypes.types = wall_decoration_type;
		SpriteTextureOperation.centerTileOffsets = center_tile_offset;
		// The decoration and wall tables are published before the scene is cleared and prepared,
		// so the preparation step can read them.
		SceneCleaner.clear();
		ScenePreparer.prepare(12044);

		// Each particle system is processed for this cycle and then registered, so registration
		// sees the updated state.
		for (ParticleSystem entity = (ParticleSystem) ParticleRegistry.systems
				.nextNode((byte) 51); entity != null; entity = (ParticleSystem) ParticleRegistry.systems
						.nextCursorNode(0)) {

			entity.process(World.collisionMap, cycle);
			EntityRegistry.register(entity, -17173);
		}

		if (PacketDispatcher.enabled) {

			// Only the first SceneCounters.reservedA entries of the light store are updated.
			for (int index = 0; index < SceneCounters.reservedA; index++) {
				LightStore.lights[index].update(116, cycle, refresh);
			}
		}

		// More than one level needs multi-pass drawing and a threaded queue, while a single level
		// uses the plain scene queue. An existing queue is replaced only when it is the wrong
		// kind, so it is reused across calls.
		if (worldHeight > 1) {
			World.collisionMap.beginMultiPass(0);

			if (QueueHolder.queue == null || QueueHolder.queue instanceof SceneCommandQueue) {
				QueueHolder.queue = new ThreadedCommandQueue();
			}
		} else {

			if (QueueHolder.queue == null || QueueHolder.queue instanceof ThreadedCommandQueue) {
				QueueHolder.queue = new SceneCommandQueue();
			}
		}

		QueueHolder.queue.resizeSlots(worldHeight, 0);
		QueueHolder.queue.awaitIdle(0);

		// When tile entries exist, an underwater pass is drawn first with no collision data.
		// Waiting for the queue between the two marker bytes keeps that pass apart from the main
		// one.
		if (TileClipData.tileEntries != null) {
			UnderwaterMode.setUnderwater(true);
			QueueHolder.queue.writeByte(22, -93);
			TileDrawer.draw(worldHeight, null, 0, (byte) 0, screenWidth, screenHeight);
			QueueHolder.queue.awaitIdle(0);
			QueueHolder.queue.writeByte(23, -113);
			UnderwaterMode.setUnderwater(false);
		}

		TileDrawer.draw(worldHeight, collisionBuilder, center_tile_type, tileFlag, screenWidth, screenHeight);
		// Waiting before and after the flush makes sure every drawn command has finished before
		// the multi-pass state is closed and the target is cleared.
		QueueHolder.queue.awaitIdle(0);
		QueueHolder.queue.flush(3575);
		QueueHolder.queue.awaitIdle(0);

		// endMultiPass runs under the same worldHeight test as beginMultiPass, so the two calls
		// stay paired.
		if (worldHeight > 1) {
			World.collisionMap.endMultiPass(0);
		}

		World.collisionMap.clearTarget(0, null);
	}

	public static void scaleTileEntities(int level, int x, int z, int scale) {
		// An empty tile leaves the call with no effect, and either entity may be missing.
		TileEntry tileEntry = DefaultServer.tiles[level][x][z];
		if (tileEntry != null) {
			TileRenderable first = tileEntry.firstEntity;
			TileRenderable second = tileEntry.secondEntity;
			if (first != null) {
				// The multiplication comes before the division by 16, so a scale of 16 leaves
				// offsets unchanged and an offset of 24 with scale 8 becomes 12. Integer division
				// truncates toward zero.
				first.offsetX = first.offsetX * scale / 16;
				first.offsetZ = first.offsetZ * scale / 16;
			}
			if (second != null) {
				second.offsetX = second.offsetX * scale / 16;
				second.offsetZ = second.offsetZ * scale / 16;
			}
		}
	}

	public static CachedLocation getCachedLocation(byte guard, int region, int location) {
		try {
			lookupCount++;
			if (guard <= 67)
				readSceneHeader(-128, null);
			CachedLocation entry = (CachedLocation) LocationCache.cache
					.get((long) region << -31592480 | location, (byte) -30);
			if (entry == null) {
				entry = new CachedLocation(region, location);
				LocationCache.cache.put(entry, entry.key, 1);
			}
			return entry;
		} catch (RuntimeException runtimeexception) {
			// Any runtime failure is rethrown wrapped, with the argument values attached.
			throw ExceptionWrapper.wrap(runtimeexception, "tl.A(" + guard + ',' + region + ',' + location + ')');
		}
	}

	public static void readSceneHeader(int seed, Stream stream) {
		readCount++;
		// Nothing is read unless at least one byte remains, and version bytes above 15 are
		// ignored.
		if (~(stream.buffer.length + -stream.offset) <= -2) {
			int opcode = stream.readUnsignedByte(-40);
			if (opcode >= 0 && opcode <= 15) {
				// Minimum number of remaining bytes for each format version
				int minLength;
				// The bitwise complements compare against versions, so version 15 needs 37 bytes,
				// 14 needs 36, and so on down to version 0, which needs 19. If fewer bytes remain,
				// no field is read and every setting keeps its old value.
				if (~opcode != 0xfffffff0)
					if (~opcode == 0xfffffff1)
						minLength = 36;
					else if (opcode != 13)
						if (~opcode != 0xfffffff3)
							if (~opcode == 0xfffffff4)
								minLength = 33;
							else if (~opcode == 0xfffffff5)
								minLength = 32;
							else if (opcode == 9)
								minLength = 31;
							else if (~opcode == 0xfffffff7)
								minLength = 30;
							else if (opcode == 7)
								minLength = 29;
							else if (opcode == 6)
								minLength = 28;
							else if (~opcode == 0xfffffffa)
								minLength = 28;
							else if (opcode != 4)
								if (opcode != 3) {
									if (~opcode != 0xfffffffd)
										if (~opcode == 0xfffffffe)
											minLength = 23;
										else
											minLength = 19;
									else
										minLength = 22;
								} else
									minLength = 23;
							else
								minLength = 24;
					else
						minLength = 34;
				else
					minLength = 35;
				else
					minLength = 37;
				if (-stream.offset + stream.buffer.length >= minLength) {
					DisplaySettings.level = stream.readUnsignedByte(-111);
					// The level is clamped to the range 1 to 4, so 0 becomes 1 and 9 becomes 4.
					if (~DisplaySettings.level <= -2) {
						if (~DisplaySettings.level < -5)
							DisplaySettings.level = 4;
					} else
						DisplaySettings.level = 1;
					PacketStream.setMode((byte) 105, ~stream.readUnsignedByte(-50) == -2);
					GameCanvas.highQuality = ~stream.readUnsignedByte(-3) == -2;
					PacketStream.enabled = stream.readUnsignedByte(seed ^ 0x161f) == 1;
					EffectSettings.enabled = ~stream.readUnsignedByte(seed ^ 0x1631) == -2;
					SceneDetail.level = stream.readUnsignedByte(seed + 5650) == 1 ? 1 : 0;
					ClientStateHelper.active = ~stream.readUnsignedByte(-114) == -2;
					CachedLocation.animated = stream.readUnsignedByte(-91) == 1;
					BitMath.enabled = ~stream.readUnsignedByte(-92) == -2;
					TextureOptions.textureDetail = stream.readUnsignedByte(-42);
					if (TextureOptions.textureDetail > 2)
						TextureOptions.textureDetail = 2;
					// Versions 0 and 1 store the fog flag followed by one extra byte, which is
					// read and discarded so the stream stays aligned.
					if (opcode < 2) {
						FogSettings.enabled = ~stream.readUnsignedByte(-86) == -2;
						stream.readUnsignedByte(-98);
					} else
						FogSettings.enabled = stream.readUnsignedByte(seed ^ 0x166a) == 1;
					GroundOptions.groundDecoration = stream.readUnsignedByte(-18) == 1;
					Camera.smooth = stream.readUnsignedByte(seed + 5668) == 1;
					ScrollState.mode = stream.readUnsignedByte(seed ^ 0x165f);
					if (~ScrollState.mode < -3)
						ScrollState.mode = 2;
					Config2.scrollMode = ScrollState.mode;
					ClientOutputStream.enabled = stream.readUnsignedByte(-54) == 1;
					MusicSettings.volume = stream.readUnsignedByte(-80);
					if (MusicSettings.volume > 127)
						MusicSettings.volume = 127;
					AreaSound.areaVolume = stream.readUnsignedByte(seed ^ 0x1652);
					EntryPool.maxAlpha = stream.readUnsignedByte(-22);
					if (~EntryPool.maxAlpha < -128)
						EntryPool.maxAlpha = 127;
					// Each later version adds fields in order, so the version tests below must
					// stay in this sequence.
					if (~opcode <= -2) {
						ProgressState.progress = stream.readUnsignedShort((byte) 48);
						GameApplet.preference = stream.readUnsignedShort((byte) 48);
					}
					if (opcode >= 3 && opcode < 6) {
						stream.readUnsignedByte(-47);
					}
					if (seed != -5707)
						palette = null;
					if (~opcode <= -5) {
						int renderMode = stream.readUnsignedByte(-8);
						if (~renderMode > -1 || renderMode > 2)
							renderMode = 0;
						// A render mode outside 0 to 2, or less than 96 MB of maximum memory,
						// forces render mode 0.
						if (~MemoryInfo.maxMemoryMb > -97)
							renderMode = 0;
						DisplayMode.setMode(renderMode, true);
					}
					if (~opcode <= -6)
						DisplayOptions.flags = stream.readInt(3641);
					int flagValue = 0;
					if (opcode >= 6)
						WindowSettings.mode = flagValue = stream.readUnsignedByte(-54);
					// For versions below 6, WindowSettings.mode keeps its earlier value, and
					// anything other than 1 or 2 becomes 2.
					if (~WindowSettings.mode != -2 && WindowSettings.mode != 2)
						WindowSettings.mode = 2;
					if (~opcode <= -8)
						GroundState.groundToggle = ~stream.readUnsignedByte(-13) == -2;
					if (~opcode <= -9)
						ProgressState.finished = stream.readUnsignedByte(-94) == 1;
					if (opcode >= 9)
						ZoomState.zoom = stream.readUnsignedByte(-51);
					// A zoom greater than the limit ZoomLimits gives for the available memory
					// falls back to 0.
					if (~ZoomState.zoom > -1
							|| ~ZoomState.zoom < ~ZoomLimits.getMax(110,
									MemoryInfo.maxMemoryMb))
						ZoomState.zoom = 0;
					if (opcode >= 10)
						LightOptions.lightDetail = ~stream.readUnsignedByte(seed ^ 0x163e) != -1;
					if (~opcode <= -12)
						ShadowState.enabled = ~stream.readUnsignedByte(seed ^ 0x167b) != -1;
					if (~opcode <= -13)
						SceneDetail.level = stream.readUnsignedByte(-37);
					if (SceneDetail.level < 0 || SceneDetail.level > 2)
						SceneDetail.level = 1;
					if (~opcode <= -14)
						WaterOptions.waterDetail = ~stream.readUnsignedByte(-115) == -2;
					// Without a stored display mode, the window byte picks the default: 1 when it
					// was nonzero, otherwise 2. Out-of-range values also fall back to 2.
					if (~opcode <= -15)
						DisplayOptions.mode = stream.readUnsignedByte(-78);
					else if (flagValue != 0)
						DisplayOptions.mode = 1;
					else
						DisplayOptions.mode = 2;
					if (DisplayOptions.mode < 0 || DisplayOptions.mode > 3)
						DisplayOptions.mode = 2;
					if (~opcode <= -16) {
						QualityState.level = stream.readUnsignedByte(-108);
						// An out-of-range quality level is replaced with 2 when
						// VersionStore.version is 1 and with 4 otherwise.
						if (~QualityState.level > -1 || QualityState.level > 4)
							QualityState.level = VersionStore.version == 1 ? 2 : 4;
					}
				}
			}
		}
	}

	public static void clearSceneData(int guard) {
		try {
			if (guard != 15)
				sprites = null;
			palette = null;
			tileData = null;
			sprites = null;
			timings = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "tl.F(" + guard + ')');
		}
	}

	@Override
	public int[][] getColourOutput(int offset, int height) {
		try {
			sampleCount++;
			int[][] planes = imageCache.getImage((byte) -48, offset);
			// Planes are refilled only when the cache marks them dirty and the pixels load.
			// Otherwise the cached planes are returned unchanged.
			if (imageCache.dirty && loadPixels(0)) {
				int[] row0 = planes[0];
				int[] row1 = planes[1];
				int[] row2 = planes[2];
				// base is the start of the source row chosen by offset, wrapping over the sprite
				// height: with a 64-by-64 sprite, offset 70 picks row 6 and base 384.
				int base = offset % spriteHeight * spriteWidth;
				// Splits each packed RGB pixel into its three channels
				for (int j = 0; ~j > ~HeightSettings.pendingStateC; j++) {
					// The column wraps with j % spriteWidth, so output wider than the sprite
					// repeats it horizontally.
					int packed = pixels[j % spriteWidth + base];
					row2[j] = RegionIdStore.bitAnd(packed << 2046217380, 4080);
					row1[j] = RegionIdStore.bitAnd(packed, 65280) >> 1059386468;
					row0[j] = RegionIdStore.bitAnd(4080, packed >> -1964377588);
				}
			}
			int check = -81 % ((60 - height) / 43);
			return planes;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "tl.D(" + offset + ',' + height + ')');
		}
	}

}
