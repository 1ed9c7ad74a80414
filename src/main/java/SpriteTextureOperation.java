/**
 * Gives a texture operation its pixels from a sprite, plus two static routines: a message-history
 * push and a map-region loader that builds the scene. A texture id is read by readFrom, and
 * loadPixels uses it to load and cache the sprite's pixels and size until release clears them.
 * getColourOutput then samples one sprite row into three channel rows of the cached output image.
 * pushLogEntry shifts seven parallel 100-slot message arrays down by one before writing slot 0.
 * loadAllArchives fetches every region file, decodes objects, builds the terrain levels and an
 * optional extra-layer pass, then unloads map groups around the visible area.
 */
public class SpriteTextureOperation extends ImageSource {
	public static int loadCount3;
	public static int resetCount;
	public static int pixelRequestCount;
	public static int pushCount2;
	public int spriteWidth;
	public static int[][] intTableCache;
	public static int getIdCount;
	public static int loadAttemptCount;
	public int spriteHeight;
	public static int[] cachedIntArray;
	public static int loadAllCount;
	/**
	 * Cached sprite pixels, row-major with spriteWidth entries per row; null until loadPixels
	 * succeeds and again after release.
	 */
	public int[] pixels;
	public static Archive archiveA;
	public static Archive archiveB;
	/**
	 * Sprite id read by readFrom; the default -1 makes loadPixels return false.
	 */
	public int textureId = -1;
	public static int readCount;
	public static int cacheLimit;
	public static long lastUpdate = 0L;
	// Tiles cut off the low x edge of the scene window when it is clamped at 0 (ColorSpriteTextureOp.loadScene).
	public static int clipOffsetX;
	// The centre-tile offsets of the frame being drawn.
	public static int[] centerTileOffsets;

	static {
		// Starts at 500; drain overwrites it with 9 whenever it gets a threshold above -40.
		cacheLimit = 500;
	}

	/**
	 * Nulls the cached array and both archive references on every call, but intTableCache only
	 * when code is -30516; pushLogEntry passes -102, which keeps that table.
	 */
	public static void clearCaches5(int code) {
		try {
			cachedIntArray = null;
			archiveB = null;
			archiveA = null;
			if (code == -30516)
				intTableCache = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("ui.H(" + code + ')'));
		}
	}
	@Override
	public int drain(byte threshold) {
		try {
			if (threshold > -40)
				cacheLimit = 9;
			getIdCount++;
			return textureId;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("ui.K(" + threshold + ')'));
		}
	}
	/**
	 * Writes a new newest entry at index 0 of seven parallel arrays; the arrays must hold at least
	 * 100 slots, and whatever was at index 99 is lost.
	 */
	public static void pushLogEntry(int type, String title, String message, int level, int mode, String source, int count,
			String detail) {
		try {
			pushCount2++;
			// shift the history down by one slot so the new entry goes to index 0
			for (int i = 99; ~i < -1; i--) {
				MessageCountStore.messageCounts[i] = MessageCountStore.messageCounts[-1 + i];
				MessageLevelStore.messageLevels[i] = MessageLevelStore.messageLevels[-1 + i];
				MessageTextStore.messageTexts[i] = MessageTextStore.messageTexts[-1 + i];
				MessageTitleStore.messageTitles[i] = MessageTitleStore.messageTitles[-1 + i];
				MessageSourceStore.messageSources[i] = MessageSourceStore.messageSources[i - 1];
				MessageDetailStore.messageDetails[i] = MessageDetailStore.messageDetails[i - 1];
				MessageTypeStore.messageTypes[i] = MessageTypeStore.messageTypes[i - 1];
			}
			MessageCountStore.messageCounts[0] = count;
			MessageTextStore.messageTexts[0] = message;
			MessageLevelStore.messageLevels[0] = level;
			MessageTitleStore.messageTitles[0] = title;
			MessageSourceStore.messageSources[0] = source;
			// Bumps the global message counter and stamps the current cycle so other code can see
			// that the history changed.
			GameCanvas.messageCounter++;
			MessageUpdateState.lastMessageCycle = AnimationCache.currentCycle;
			MessageDetailStore.messageDetails[0] = detail;
			MessageTypeStore.messageTypes[0] = type;
			// When mode is 72 or more the method returns here; only smaller modes go on to
			// clearCaches5.
			if (mode >= 72)
				return;
			clearCaches5(-102);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("ui.J(" + type + ',' + (title != null ? "{...}" : "null") + ','
							+ (message != null ? "{...}" : "null") + ',' + level + ',' + mode + ','
							+ (source != null ? "{...}" : "null") + ',' + count + ',' + (detail != null ? "{...}" : "null")
							+ ')'));
		}
	}
	/**
	 * Only mode 85 loads anything; other modes just pump events and reset the missing-file count.
	 * Files already loaded are kept, so a call that stops early retries only the entries still
	 * null.
	 */
	public static void loadAllArchives(byte mode) {
		try {
			loadAllCount++;
			EventPump.pumpEvents(false, (byte) 113);
			// Counts the files still unavailable during this call, starting from 0 each time.
			LoadProgress.missingFiles = 0;
			boolean allLoaded = true;
			if (mode == 85) {
				// Loops over every region index using mapData's length; each other per-region
				// array must be at least that long.
				for (int i = 0; i < MapDataStore.mapData.length; i++) {
					// An id of -1 means the region has no file of that kind, so nothing is
					// requested.
					if (MapIdStore.mapIds[i] != -1 && MapDataStore.mapData[i] == null) {
						MapDataStore.mapData[i] = MapArchiveHolder.mapArchive.getFile((byte) 116,
								MapIdStore.mapIds[i], 0);
						if (MapDataStore.mapData[i] == null) {
							allLoaded = false;
							LoadProgress.missingFiles++;
						}
					}
                    // ~id != 0 is the same test as id != -1.
                    if (((~RegionTiles.objectIds[i])) != 0 && (ObjectDataStore.objectData[i] == null)) {
                        ObjectDataStore.objectData[i] = MapArchiveHolder.mapArchive.getEncryptedFile(RegionKeyStore.regionKeys[i], RegionTiles.objectIds[i], 0,
                            (CharConfig.combineFlags(mode, -18286)));
                        if (ObjectDataStore.objectData[i] == null) {
                            LoadProgress.missingFiles++;
                            allLoaded = false;
                        }
                    }
                    if (((~ExtraMapIdStore.extraMapIds[i])) != 0 && (ExtraMapDataStore.extraMapData[i] == null)) {
                        ExtraMapDataStore.extraMapData[i] = MapArchiveHolder.mapArchive.getFile((byte) 87, ExtraMapIdStore.extraMapIds[i], 0);
                        if (ExtraMapDataStore.extraMapData[i] == null) {
                            allLoaded = false;
                            LoadProgress.missingFiles++;
                        }
                    }
                    if (ExtraObjectIdStore.extraObjectIds[i] != -1
                        && ExtraObjectDataStore.extraObjectData[i] == null) {
                        ExtraObjectDataStore.extraObjectData[i] = MapArchiveHolder.mapArchive.getFile((byte) 81, ExtraObjectIdStore.extraObjectIds[i], 0);
                        if (ExtraObjectDataStore.extraObjectData[i] == null) {
                            LoadProgress.missingFiles++;
                            allLoaded = false;
                        }
                    }
                    // The optional id table may be null, in which case this fetch is skipped for
                    // every region.
                    if (OptionalIdStore.optionalIds != null
                        && (OptionalDataStore.optionalData[i] == null)
                        && OptionalIdStore.optionalIds[i] != -1) {
                        OptionalDataStore.optionalData[i] = MapArchiveHolder.mapArchive.getEncryptedFile(RegionKeyStore.regionKeys[i], OptionalIdStore.optionalIds[i], 0,
                            mode - 18318);
                        if (OptionalDataStore.optionalData[i] == null) {
                            LoadProgress.missingFiles++;
                            allLoaded = false;
                        }
                    }
                }
                // Static elements are loaded once. If the current area has no such group, an empty
                // FlusherB(0) is stored so this check passes on later calls.
                if (CameraZoomState.staticElements == null) {
                    if ((CameraZoomState.currentArea != null)
                        && (CameraZoomState.archive.hasGroup((new StringBuilder(String.valueOf(CameraZoomState.currentArea.fileName))
                                                                   .append("_staticelements").toString()),
                                                                (byte) -65))) {
                        // A group that exists but is not ready yet counts as missing and stops
                        // this call at the allLoaded check.
                        if (CameraZoomState.archive.isGroupReady((byte) 125,
                            new StringBuilder(String.valueOf(CameraZoomState.currentArea.fileName))
                                .append("_staticelements").toString())) {
                            CameraZoomState.staticElements = ElementLoader.load(CameraZoomState.archive, 14003,
                                (new StringBuilder(String.valueOf(CameraZoomState.currentArea.fileName))
                                            .append("_staticelements").toString()),
                                Config.highDetail);
                        } else {
                            LoadProgress.missingFiles++;
                            allLoaded = false;
                        }
                    } else {
                        CameraZoomState.staticElements = new FlusherB(0);
                    }
                }
                // If any file is missing, baseIndex becomes 1 and no scene is built on this call.
                if (!allLoaded) {
                    LoadingState.baseIndex = 1;
                    return;
                }
                allLoaded = true;
                LoadCounter.loadedCount = 0;
                int i = 0;
                // Each pass of this loop decodes one region's object data; once i reaches the
                // region count the scene is built and the method returns.
                for (;;) {
                    if ((MapDataStore.mapData.length <= i)) {
                        // Any region whose objects failed to decode sets baseIndex to 2 and
                        // returns before building.
                        if (!allLoaded) {
                            LoadingState.baseIndex = 2;
                            return;
                        }
                        if (LoadingState.baseIndex != 0) {
                            // mode ^ 0x4c is 0x55 ^ 0x4c = 25, the first argument passed to
                            // getString.
                            ParticleEmitter.drawTooltip((byte) -56, true, (new StringBuilder(String.valueOf(TextStrings.statusText.getString(mode ^ 0x4c, FlagStore.language))).append("<br>(100%)").toString()),
                                PacketDispatcher.sceneObjects);
                        }
                        MemoryManager.releaseMemory(false);
                        ParticleEmitter.clearCaches(-19093);
                        boolean hasPending = false;
                        // Extra layers are built only when the renderer and the region both allow
                        // them and at least one region has extra map or object data.
                        if (Display.renderer.extraLayersEnabled()
                            && RegionTiles.extraLayersAvailable) {
                            for (int j = 0; (MapDataStore.mapData.length > j); j++) {
                                if (ExtraObjectDataStore.extraObjectData[j] != null || ExtraMapDataStore.extraMapData[j] != null) {
                                    hasPending = true;
                                    break;
                                }
                            }
                        }
                        int baseLevel;
                        // The base draw-distance level comes from one of two tables indexed by
                        // zoom; an extended draw distance adds one.
                        if ((DrawDistanceMode.alternate == false)) {
                            baseLevel = DrawDistanceTable.defaultDistances[ZoomState.zoom];
                        } else {
                            baseLevel = AlternateDrawDistanceTable.alternateDistances[ZoomState.zoom];
                        }
                        if (Display.renderer.extendedDrawDistance()) {
                            baseLevel++;
                        }
                        // The scene is set up with 4 levels, matching the k < 4 reset loop and the
                        // l < 4 showTile loop below.
                        GameApplet.initScene(4, MapWidth.sceneWidth, MapHeight.sceneHeight, baseLevel, hasPending,
                            Display.renderer.detailLevel() > 0);
                        for (int k = 0; ((~k) > -5); k++) {
                            SceneState.levels[k].reset(false);
                        }
                        SceneCache.clearScene(618);
                        TextCache.resetTextCache(20881, false);
                        SceneReset.clearTiles(true);
                        MemoryManager.releaseMemory(false);
                        System.gc();
                        EventPump.pumpEvents(true, (byte) -34);
                        LevelPreparer.prepareLevels(4, false, -128);
                        // Keeps level 0 of the heights from the main pass so the extra-layer pass
                        // can hand them to buildTiles.
                        int[][] collisionData = null;
                        if (!MessageCountStore.instancedRegion) {
                            TerrainLoader.prepareTerrain(21678, false);
                            // In Java only the low five bits of an int shift count are used, so
                            // these shifts are >> 3; the same holds for the instanced branch.
                            AbstractCacheEntry.applyMapSettings(
                                (LocalPlayerHolder.localPlayer.pathX[0] >> -1206926109),
                                LocalPlayerHolder.localPlayer.pathY[0] >> 1977689155,
                                true);
                            // With mode 85 this passes 117.
                            TerrainDecoder.decodeTerrain(mode + 32);
                            ObjectDataStore.buildTiles(null, -1, Display.renderer, false, 4);
                            collisionData = TerrainData.heights[0];
                            EventPump.pumpEvents(true, (byte) 110);
                            ObjectLoader.loadObjects(28175, false);
                            if (OptionalDataStore.optionalData != null) {
                                OptionalDataDecoder.decodeOptionalData((byte) -124);
                            }
                        }
                        if (MessageCountStore.instancedRegion) {
                            InstanceTerrain.prepareInstanceTerrain(108, false);
                            AbstractCacheEntry.applyMapSettings(LocalPlayerHolder.localPlayer.pathX[0] >> -66981405,
                                LocalPlayerHolder.localPlayer.pathY[0] >> -1743916957, true);
                            TerrainDecoder.decodeTerrain(93);
                            ObjectDataStore.buildTiles(null, -1, Display.renderer, false, 4);
                            collisionData = TerrainData.heights[0];
                            EventPump.pumpEvents(true, (byte) 111);
                            LookupHelper.renderTileSprites(false, (byte) -114);
                        }
                        ParticleEmitter.clearCaches(-19093);
                        EventPump.pumpEvents(true, (byte) -122);
                        SceneBuilder.buildScene(null, SceneState.levels, 4, false, Display.renderer, 0);
                        LocAnimator.smoothTerrain(121, 4, (Display.renderer));
                        EventPump.pumpEvents(true, (byte) 124);
                        // Clamps the level into [plane - 1, plane], since ~a < ~b means a > b.
                        // Example: size 3, plane 1 gives 1; size 0, plane 2 gives 1.
                        int wantedLevel = StringCacheConfig.stringCacheSize;
                        if (~wantedLevel < ~CacheRegistry.plane) {
                            wantedLevel = CacheRegistry.plane;
                        }
                        if (wantedLevel < CacheRegistry.plane - 1) {
                            wantedLevel = CacheRegistry.plane - 1;
                        }
                        // When level 1 is locked, tiles start from level 0 whatever the clamp
                        // gave.
                        if (LevelLock.isLevelLocked(1)) {
                            Loader.initTiles(0);
                        } else {
                            Loader.initTiles(wantedLevel);
                        }
                        EffectFilter.clearCaches4(-2);
                        // The extra-layer pass builds a single level with underwater mode switched
                        // on, and switches it off again at the end.
                        if (hasPending) {
                            UnderwaterMode.setUnderwater(true);
                            LevelPreparer.prepareLevels(1, true, -92);
                            if (!MessageCountStore.instancedRegion) {
                                TerrainLoader.prepareTerrain(21678, true);
                                ObjectDataStore.buildTiles(collisionData, -1, Display.renderer, true, 1);
                                EventPump.pumpEvents(true, (byte) -116);
                                ObjectLoader.loadObjects(28175, true);
                                // 85 ^ 0x38 is 109 and 85 + 23 below is 108, the first arguments
                                // passed to smoothTerrain.
                                LocAnimator.smoothTerrain(mode ^ 0x38, 1,
                                    (Display.renderer));
                            }
                            if (MessageCountStore.instancedRegion) {
                                InstanceTerrain.prepareInstanceTerrain(80, true);
                                ObjectDataStore.buildTiles(collisionData, -1, Display.renderer, true, 1);
                                EventPump.pumpEvents(true, (byte) 112);
                                LookupHelper.renderTileSprites(true, (byte) 101);
                            }
                            ParticleEmitter.clearCaches(-19093);
                            EventPump.pumpEvents(true, (byte) -98);
                            SceneBuilder.buildScene(TextureOperation.layerData[0], SceneState.levels, 1, true,
                                Display.renderer, 0);
                            LocAnimator.smoothTerrain(mode + 23, 1,
                                (Display.renderer));
                            EventPump.pumpEvents(true, (byte) -80);
                            EffectFilter.clearCaches4(-2);
                            UnderwaterMode.setUnderwater(false);
                        }
                        // Calls showTile for every tile of all 4 levels across the full scene
                        // width and height.
                        for (int l = 0; l < 4; l++) {
                            for (int m = 0; ((~MapWidth.sceneWidth) < (~m)); m++) {
                                for (int n = 0; ((MapHeight.sceneHeight > n)); n++) {
                                    ShowTile.showTile(m, n, l, 1);
                                }
                            }
                        }
                        ParticleEmitter.configureViewport(-102);
                        MemoryManager.releaseMemory(false);
                        // With mode 85, 85 ^ 0xffffffc0 is -107 and 85 ^ 0xffffb53e is -19093, the
                        // same value passed to clearCaches elsewhere here.
                        LightingUpdater.refreshLighting(mode ^ 0xffffffc0);
                        ParticleEmitter.clearCaches(mode ^ 0xffffb53e);
                        SceneFlags.sceneDirty = false;
                        OctaveNoise.flushOutput(false);
                        // Packet 6 with one int is sent only when there is a frame, a connection
                        // and client state 25.
                        if ((FrameHolder.frame != null) && (ConnectionHolder.connection != null)
                            && (Npc.clientState == 25)) {
                            PacketCounter.packetCount++;
                            OutgoingPackets.outStream.sendPacket(6, -2);
                            OutgoingPackets.outStream.writeInt(1057001181, 871);
                        }
                        if (!MessageCountStore.instancedRegion) {
                            // These shift counts also reduce to 4, so each bound is (centre plus
                            // or minus size / 16) / 8. Example: centreX 400, width 104 gives minX
                            // (400 - 6) / 8 = 49 and maxX 406 / 8 = 50.
                            int minX = (RegionCenterX.centerX + -(MapWidth.sceneWidth >> -1788687356)) / 8;
                            int maxX = (RegionCenterX.centerX + (MapWidth.sceneWidth >> -555344476)) / 8;
                            int minY = (RegionCenterY.centerY - (MapHeight.sceneHeight >> 2133127588)) / 8;
                            int maxY = (RegionCenterY.centerY + (MapHeight.sceneHeight >> 2139657156)) / 8;
                            // unload the groups on the ring just outside the visible area
                            for (int gx = minX - 1; ((gx <= maxX - -1)); gx++) {
                                for (int gy = minY - 1; ((1 + maxY) >= gy); gy++) {
                                    // A cell is unloaded only if it lies outside [minX, maxX] x
                                    // [minY, maxY], so only the one-cell border around that
                                    // rectangle is touched and the groups inside stay loaded.
                                    if (((~minX < (~gx))) || ((~maxX > (~gx)))
                                        || ((~gy > (~minY))) || ((gy > maxY))) {
                                        MapArchiveHolder.mapArchive.unloadGroup(
                                            (new StringBuilder("m").append(gx).append("_").append(gy).toString()),
                                            (byte) -128);
                                        MapArchiveHolder.mapArchive.unloadGroup(
                                            (new StringBuilder("l").append(gx).append("_").append(gy).toString()),
                                            (byte) -86);
                                    }
                                }
                            }
                        }
                        // ~state == -29 means state 28, which sets state (10, 6); any other state
                        // sets (30, 29) and, with a connection, sends packet 74.
                        if ((~Npc.clientState == -29)) {
                            Projectile.setState(10, 6);
                        } else {
                            Projectile.setState(30, 29);
                            if (ConnectionHolder.connection != null) {
                                OutgoingPackets.outStream.sendPacket(74, -2);
                            }
                        }
                        IdleTimer.resetIdleTimer((byte) -124);
                        MemoryManager.releaseMemory(false);
                        TileEntry.refreshCollision(false);
                        return;
                    }
					// Objects are decoded only after every file has arrived, so decoding never
					// sees a partly loaded region set.
					byte[] data = ObjectDataStore.objectData[i];
					if (data != null) {
						// The shift count reduces to 8, so the high byte of the region id times 64
						// minus the base goes to offsetY and the low byte to offsetX. Example: id
						// 0x3231 gives 50 * 64 = 3200 and 49 * 64 = 3136 before the bases are
						// subtracted.
						int offsetY = -MapBaseX.unusedCount
								+ (RegionIdStore.regionIds[i] >> 1963280456) * 64;
						int offsetX = (0xff & RegionIdStore.regionIds[i]) * 64 - MapBaseY.offsetY;
						// Instanced regions use a fixed offset of 10 on both axes.
						if (MessageCountStore.instancedRegion) {
							offsetX = 10;
							offsetY = 10;
						}
						// A failed decode clears allLoaded, but the loop still goes on through the
						// remaining regions.
						allLoaded &= ObjectDecoder.decodeObjects(offsetX, data, offsetY, 17934);
					}
					data = ExtraObjectDataStore.extraObjectData[i];
					if (data != null) {
						int offsetY = -MapBaseX.unusedCount
								+ (RegionIdStore.regionIds[i] >> -1811964312) * 64;
						int offsetX = -MapBaseY.offsetY + (RegionIdStore.regionIds[i] & 0xff) * 64;
						if (MessageCountStore.instancedRegion) {
							offsetY = 10;
							offsetX = 10;
						}
						allLoaded &= ObjectDecoder.decodeObjects(offsetX, data, offsetY, 17934);
					}
					i++;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("ui.I(" + mode + ')'));
		}
	}
	/**
	 * Returns true once pixels are cached and false when no texture id is set. A non-zero flag
	 * calls readFrom with 109 and -106, which differ, so the null stream is never read.
	 */
	public boolean loadPixels(int flag) {
		try {
			loadAttemptCount++;
			if (flag != 0)
				readFrom(109, null, -106);
			// Pixels already cached are reused, with no second load.
			if (pixels != null)
				return true;
			if (~textureId > -1)
				return false;
			// A negative frame index (~x > -1 means x < 0) falls back to frame 0.
			CursorImage cursor = (~SpriteFrameState.noneIndex > -1
					? CursorImage.load(SpriteArchives.spriteArchive, textureId, 0)
					: CursorImage.load(SpriteArchives.spriteArchive, textureId, SpriteFrameState.noneIndex));
			cursor.normalize();
			pixels = cursor.getImage();
			spriteWidth = cursor.width;
			spriteHeight = cursor.height;
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("ui.G(" + flag + ')'));
		}
	}
	@Override
	public void release(int value) {
		try {
			resetCount++;
			super.release(value);
			// Dropping the pixels makes the next loadPixels reload them from the sprite archive.
			pixels = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("ui.L(" + value + ')'));
		}
	}
	@Override
	public void readFrom(int index, Stream settings, int expected) {
		// The texture id is read as an unsigned short, 0 to 65535, and only when index equals
		// expected; any other index leaves it as it was.
		readCount++;
		if (expected == index)
			textureId = settings.readUnsignedShort((byte) 48);
	}
	public SpriteTextureOperation() {
		super(0, false);
	}

	@Override
	public int[][] getColourOutput(int size, int extent) {
		try {
			pixelRequestCount++;
			int[][] result = imageCache.getImage((byte) -48, size);
			// (extent - 60) / 43 must not be 0, so extent from 18 to 102 throws
			// ArithmeticException, which is then wrapped.
			int i = 88 % ((extent - 60) / 43);
			if (imageCache.dirty && loadPixels(0)) {
				int[] row0 = result[0];
				int[] row1 = result[1];
				int[] row2 = result[2];
				// Row index scales size from a DefinitionFactory.spareB-row grid to the sprite's
				// height, unless the two heights match. Example: spareB 128, height 64, size 10
				// gives row 5 and offset 5 * spriteWidth.
				int offset = spriteWidth * (~DefinitionFactory.spareB != ~spriteHeight ? size * spriteHeight / DefinitionFactory.spareB : size);
	            // When the output width equals the sprite width, the row is copied pixel for pixel
	            // with no scaling.
	            if (HeightSettings.pendingStateC == spriteWidth) {
	                for (int k = 0; ((k < HeightSettings.pendingStateC)); k++) {
	                    int packed = pixels[offset++];
	                    // The shifts reduce to << 4, >> 4 and >> 12, and 4080 is 0xFF0, so bits
	                    // 0-7, 8-15 and 16-23 each land as a value from 0 to 4080 in steps of 16.
	                    // Example: 0x00FF0000 gives row0 = 4080.
	                    row2[k] = RegionIdStore.bitAnd((packed << 154808516), 4080);
	                    row1[k] = RegionIdStore.bitAnd(packed >> 2017393188, 4080);
	                    row0[k] = RegionIdStore.bitAnd(packed, 16711680) >> -907556116;
	                }
	                return result;
	            }
	            // scale the sprite row horizontally to the output width
	            for (int k = 0; ((~HeightSettings.pendingStateC < (~k))); k++) {
	                // Nearest-pixel horizontal scaling: with sprite width 64 and output width 128,
	                // k = 5 reads source pixel 5 * 64 / 128 = 2.
	                int src = k * spriteWidth / HeightSettings.pendingStateC;
	                int packed = pixels[src + offset];
	                row2[k] = RegionIdStore.bitAnd(4080, packed << 208632772);
	                row1[k] = RegionIdStore.bitAnd(65280, packed) >> -782956924;
	                row0[k] = RegionIdStore.bitAnd(packed, 16711680) >> -1856483988;
	            }
	            return result;
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("ui.D(" + size + ',' + extent + ')'));
		}
	}
}
