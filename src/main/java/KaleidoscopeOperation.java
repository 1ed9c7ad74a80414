/**
 * Builds minimap imagery, finds walking routes, sets up the renderer and produces
 * kaleidoscope-mirrored texture rows, with all shared data held in static fields. The two output
 * methods fill a cached row one column at a time: rotateCoordinates writes a folded sample
 * position into SamplePosition.sampleY and ClientSettings.sampleX, and the caller then reads that
 * position from the source image. renderMinimapImage first checks that every tile is ready, then
 * draws the 104×104 tile window in square blocks into a 512×512 sprite, and then collects map
 * icons and visible static elements. findRoute runs one of the path finders and then turns the
 * direction grid into a list of turning points. Every method catches RuntimeException and rethrows
 * it through ExceptionWrapper.wrap, tagged with its arguments.
 */
public class KaleidoscopeOperation extends ImageSource {
	public static int spareCounterB;
	public static int spareCounterA;
	/**
	 * Dropped to null by clearTileCaches whenever its check is not 512, and by clearStaticState.
	 */
	public static byte[][][] tileData;
	public static Camera cameraState;
	public static int frameUpdateCalls = 0;
	public static SceneCache sceneState;
	public static CacheHandle cacheHandle;
	public static int pathSearchCount = 0;
	public static int flagCountCalls = 0;
	public static int clearCacheCalls = 0;
	public static int pixelRowCalls = 0;
	public static int renderState = 0;
	/**
	 * Reflected table with 256 entries, one per byte value, filled once by the static initialiser.
	 */
	public static long[] crcTable;

	// CRC-64 lookup table
	static {
		Math.sqrt(8192.0);
		crcTable = new long[256];
		// Each entry starts as its byte value and is shifted right eight times, XORing in the
		// constant whenever the bit shifted out was set.
		for (int i = 0; i < 256; i++) {
			long crc = i;
			// ~bitIndex > -9 holds only while bitIndex < 8, so the loop runs eight times.
			for (int bitIndex = 0; ~bitIndex > -9; bitIndex++) {
				// ~(1L & crc) equals -2 only when the low bit is 1. Java masks a long shift count
				// to its low six bits, so the shift here is one bit, the same as the else branch.
				if (~(1L & crc) == -2L)
					crc = crc >>> -1474493887 ^ 0xc96c5795d7870f42L;
				else
					crc >>>= 1;
			}
			crcTable[i] = crc;
		}
	}

	@Override
	public void readFrom(int opcode, Stream buffer, int check) {
		optionCalls++;
		// ~opcode == -1 means opcode 0. That opcode reads one unsigned byte and sets direct only
		// when the byte equals 1.
		if (~opcode == -1)
			direct = 1 == buffer.readUnsignedByte(-32);
		if (check != 0)
			cacheHandle = null;
	}

	public static int renderCount;
	public static int renderImageCalls;
	public static int optionCalls;

	public static void clearTileCaches(int check, int age) {
		clearCacheCalls++;
		// Both caches are swept with the same age, so one call ages sprites and models together.
		SpriteCaches.sprites.sweep(age, 92);
		ModelCaches.modelCache.sweep(age, check - 423);
		// countReadyGroups passes 24 here, so a call from it always drops tileData and gives the
		// model sweep 24 - 423 = -399.
		if (check != 512)
			tileData = null;
	}

	/**
	 * markState only sets renderState to 82. The other steps run on every call.
	 */
	public static void updateFrame(boolean markState) {
		try {
			if (markState)
				renderState = 82;
			InputHandler.updateInput(AnimationCache.frame, (byte) -96, Display.renderer);
			frameUpdateCalls++;
			// ~pendingWidget != 0 means pendingWidget is not -1, the value this code treats as
			// nothing pending.
			if (~WidgetState.pendingWidget != 0)
				Bzip2Tables.resetWidget(WidgetState.pendingWidget, (byte) 88);
			// Runs for i from 0 up to KeyBuffer.keyCount - 1. redrawNeeded is set before
			// dirtySlots is cleared, so a dirty slot stays marked there until something else
			// resets it.
			for (int i = 0; ~KeyBuffer.keyCount < ~i; i++) {
				if (RedrawState.dirtySlots[i])
					RedrawState.redrawNeeded[i] = true;
				// redrawRequested reflects only this frame's dirty flags, while redrawNeeded keeps
				// earlier ones.
				RedrawState.redrawRequested[i] = RedrawState.dirtySlots[i];
				RedrawState.dirtySlots[i] = false;
			}
			BitRange.lastFrame = AnimationCache.frame;
			if (Display.renderer.isOpen())
				DisplayState.displayReset = true;
			// A pending widget also empties the key buffer, after the slot loop above has already
			// used keyCount.
			if (~WidgetState.pendingWidget != 0) {
				KeyBuffer.keyCount = 0;
				SourceHolder.resetPending((byte) 125);
			}
			// displayReset is taken from isOpen before this close, so the flag records whether the
			// renderer was open at the start of the frame.
			Display.renderer.close();
			LocAnimator.setCursor(-1, CursorState.cursorId);
			RetryState.counterB = 0;
		} catch (RuntimeException runtimeexception) {
			// Objects and arrays appear in the tag as "{...}" or "null", and primitives appear by
			// value.
			throw ExceptionWrapper.wrap(runtimeexception,
					"ua.E(" + markState + ')');
		}
	}

	public static int pixelGridCalls = 0;

	/**
	 * Drops every shared static reference so the objects can be collected. crcTable is not rebuilt
	 * afterwards, because the static initialiser runs only once.
	 */
	public static void clearStaticState(byte check) {
		try {
			if (check != -33)
				tileData = null;
			cameraState = null;
			crcTable = null;
			sceneState = null;
			tileData = null;
			paletteTables = null;
			asyncResult = null;
			cacheHandle = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"ua.H(" + check + ')');
		}
	}

	@Override
	public int[][] getColourOutput(int row, int check) {
		try {
			pixelGridCalls++;
			int[][] colorGrid = imageCache.getImage((byte) -48, row);
			// check must keep (60 - check) / 43 nonzero, which means check ≤ 17 or check ≥ 103.
			// Any other value divides by zero and throws an ArithmeticException, which the catch
			// block wraps.
			int test = 39 % ((60 - check) / 43);
			// The grid is rebuilt only when the cache marks it dirty. Otherwise the cached pixels
			// are returned unchanged.
			if (imageCache.dirty) {
				int[] redLayer = colorGrid[0];
				int[] greenLayer = colorGrid[1];
				int[] blueLayer = colorGrid[2];
				for (int index = 0; ~index > ~HeightSettings.pendingStateC; index++) {
					// Any check above 108 makes rotateCoordinates act, and the sampled row and
					// column are then read from the shared static fields it set.
					rotateCoordinates((byte) 125, index, row);
					int[][] sampledColors = getColourChannels(SamplePosition.sampleY, (byte) 33, 0);
					redLayer[index] = sampledColors[0][ClientSettings.sampleX];
					greenLayer[index] = sampledColors[1][ClientSettings.sampleX];
					blueLayer[index] = sampledColors[2][ClientSettings.sampleX];
				}
				return colorGrid;
			}
			return colorGrid;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"ua.D(" + row + ',' + check + ')');
		}
	}

	/**
	 * Returns false, without drawing, if allowDraw is false or any free tile is not ready yet.
	 * Otherwise it draws a new ActorRenderer.minimapSprite, rebuilds the icon and element lists,
	 * and returns true.
	 */
	public static boolean renderMinimapImage(boolean allowDraw, CollisionMap toolkit, int plane) {
		try {
			renderImageCalls++;
			// Centres the 104-tile window in the scene. For example, a scene width of 184 gives
			// originX (184 - 104) / 2 = 40.
			int originX = (-104 + MapWidth.sceneWidth) / 2;
			int originY = (-104 + MapHeight.sceneHeight) / 2;
			boolean drawTiles = allowDraw;
			for (int x = originX; 104 + originX > x; x++) {
				for (int y = originY; 104 + originY > y; y++) {
					for (int z = plane; z <= 3; z++) {
						if (TileChecks.isTileFree(z, (byte) -77, y, plane, x)) {
							int level = z;
							// A raised tile is checked one level lower. When the level drops below
							// 0 the check is skipped, so that tile cannot block drawing.
							if (TileFlags.isRaised(y, 2, x))
								level--;
							if (level >= 0)
								drawTiles &= MinimapSettings.isTileReady(level, y, x, 228);
						}
					}
				}
			}
			if (!drawTiles)
				return false;
			// 512 × 512 pixels set to opaque black, which is 0xff000000 as a signed int.
			int[] pixels = new int[262144];
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = -16777216;
			ActorRenderer.minimapSprite = toolkit.createSprite(pixels, 0, 512, 512, 512);
			MinimapCache.reset(-50);
			// The base colours are built from Math.random, so each rebuild picks slightly
			// different shades.
			int colorA = 0xff000000 | (int) (Math.random() * 20.0) + (238
					- (10 - (-10 + ((int) (Math.random() * 20.0) + 238) << -805622840))
					+ (-10 + (int) (Math.random() * 20.0) + 238 << -445344112));
			int colorB = 0xff000000 | -10 + ((int) (Math.random() * 20.0) + 238) << 702030704;
			int colorsum = (int) (Math.random() * 8.0) << 440328880 | (int) (Math.random() * 8.0) << 1016787400
					| (int) (Math.random() * 8.0);
			boolean[][] tileBlocked = new boolean[MinimapSettings.blockSize][MinimapSettings.blockSize];
			// Walks the window in square blocks of MinimapSettings.blockSize tiles. Each tile is
			// drawn as 4 × 4 pixels, which is why the clip is 4 × blockSize on each side.
			for (int tx = originX; ~(104 + originX) < ~tx; tx += MinimapSettings.blockSize) {
				for (int ty = originY; ty < originY + 104; ty += MinimapSettings.blockSize) {
					toolkit.setClip(0, 0, 4 * MinimapSettings.blockSize, 4 * MinimapSettings.blockSize);
					toolkit.setAlphaThreshold(-16777216);
					// -5 < ~level holds for level ≤ 3, so each block is drawn for every level from
					// plane up to 3.
					for (int level = plane; -5 < ~level; level++) {
						for (int dx = 0; ~dx > ~MinimapSettings.blockSize; dx++) {
							for (int dy = 0; MinimapSettings.blockSize > dy; dy++)
								tileBlocked[dx][dy] = TileChecks.isTileFree(level, (byte) -77, dy + ty, plane, dx + tx);
						}
						ImageSource.paletteTables[level].drawMinimap(0, 0, 1024, tx, ty,
								tx + MinimapSettings.blockSize, ty + MinimapSettings.blockSize, tileBlocked);
						if (!MemoryCache.simpleMinimap) {
							// Starting at -4 also draws decorations from tiles just before the
							// block, but only tiles at or beyond the window origin.
							for (int dx = -4; MinimapSettings.blockSize > dx; dx++) {
								for (int dy = -4; MinimapSettings.blockSize > dy; dy++) {
									int mapX = dx + tx;
									int mapY = dy + ty;
									if (~mapX <= ~originX && mapY >= originY
											&& TileChecks.isTileFree(level, (byte) -77, mapY, plane, mapX)) {
										int effectiveLevel = level;
										if (TileFlags.isRaised(mapY, 2, mapX))
											effectiveLevel--;
										if (~effectiveLevel <= -1)
											RectangleComponent.drawDecorations(colorB, 4 * dx, effectiveLevel, colorA, mapX,
													-4, toolkit, mapY, 4 * (MinimapSettings.blockSize - dy) - 4);
									}
								}
							}
						}
					}
					if (MemoryCache.simpleMinimap) {
						PathGrid tileMap = SceneState.levels[plane];
						for (int dx = 0; ~dx > ~MinimapSettings.blockSize; dx++) {
							for (int dy = 0; MinimapSettings.blockSize > dy; dy++) {
								int flag = tileMap.flags
										[-tileMap.originX + tx + dx][ty - tileMap.originY + dy];
								// ~(flag & mask) == -1 means none of the mask bits is set. The bit
								// groups are tested in a fixed order, and the first one that
								// matches chooses the single shape drawn for that tile.
								if (~(flag & 0x40240000) == -1) {
									if (~(flag & 0x800000) == -1) {
										if ((flag & 0x2000000) == 0) {
											if (~(flag & 0x8000000) == -1) {
												if ((flag & 0x20000000) != 0)
													toolkit.drawShadedTriangle(-68, 4 * (-dy + MinimapSettings.blockSize) - 4, 4 * dx, 4,
															-1713569622);
											} else
												toolkit.drawSpriteSegment((byte) -82, 4, 4 * dx,
														4 * (-dy + MinimapSettings.blockSize) - 4 + 3, -1713569622);
										} else
											toolkit.drawShadedTriangle(-111, 4 * (-dy + MinimapSettings.blockSize) - 4,
													4 * dx - -3, 4, -1713569622);
									} else
										toolkit.drawSpriteSegment((byte) -82, 4, 4 * dx,
												-4 + 4 * (MinimapSettings.blockSize + -dy), -1713569622);
								} else
									toolkit.drawPolygonQuad((-dy + MinimapSettings.blockSize) * 4 - 4, 4 * dx, 4, -98, 4,
											-1713569622);
							}
						}
					}
					toolkit.drawPolygon(0, 0, 4 * MinimapSettings.blockSize, 4 * MinimapSettings.blockSize, colorsum, 2);
					// Copies the block into the sprite with a 48-pixel margin. The 104 tiles span
					// 416 pixels, so the map runs from 48 to 464. With blockSize 8, the first
					// block row lands at y = 464 - 32 = 432.
					ActorRenderer.minimapSprite.capture(48 + (tx - originX) * 4,
							-(4 * MinimapSettings.blockSize) + 464 - (ty - originY) * 4, 4 * MinimapSettings.blockSize,
							4 * MinimapSettings.blockSize, 0, 0);
				}
			}
			toolkit.close();
			toolkit.setAlphaThreshold(-16777215);
			Node.markAllVisible(false);
			MapIcons.iconCount = 0;
			MapMarkers.visibleElements.clear((byte) 44);
			if (!MemoryCache.simpleMinimap) {
				for (int tileX = originX; 104 + originX > tileX; tileX++) {
					for (int tileY = originY; ~(104 + originY) < ~tileY; tileY++) {
						// ~(1 + plane) <= ~level means level ≤ plane + 1, so only the current
						// plane and the plane above it are searched, and never above level 3.
						for (int level = plane; ~(1 + plane) <= ~level && level <= 3; level++) {
							if (TileChecks.isTileFree(level, (byte) -77, tileY, plane, tileX)) {
								// Tries each lookup in turn and keeps the first object found. The
								// Interface9 Class object is loaded once and cached in
								// cachedClass.
								Interface9 object = (Interface9) WallLookup.findWall(level, tileX, tileY);
								if (object == null)
									object = (Interface9) Loader.findEntityAt(level, tileX, tileY,
											cachedClass != null ? cachedClass
													: (cachedClass = loadClassByName("Interface9")));
								if (object == null)
									object = (Interface9) DecorationLookup.findDecoration(level, tileX, tileY);
								if (object == null)
									object = (Interface9) PaletteTable.findAt(level, tileX, tileY);
								if (object != null) {
									int count = object.getCount((byte) -95);
									SceneryDefinition def = SceneryDefinitionLoader.getSceneryDefinition(count, false);
									if (!def.members || WorldInfo.membersWorld) {
										int shownLevel = def.lightLevel;
										if (def.multiVarbitIds != null) {
											// Any variant with a non-negative lightLevel overrides
											// the base value, and the last such variant in the
											// array wins.
											for (int j = 0; ~def.multiVarbitIds.length < ~j; j++) {
												if (def.multiVarbitIds[j] != -1) {
													SceneryDefinition t = SceneryDefinitionLoader.getSceneryDefinition(def.multiVarbitIds[j], false);
													if (~t.lightLevel <= -1)
														shownLevel = t.lightLevel;
												}
											}
										}
										if (~shownLevel <= -1) {
											boolean itemHit = false;
											if (~shownLevel <= -1) {
												LocationDefinition locDef = DecodedText.getDefinition(0, shownLevel);
												if (locDef != null && locDef.flagA)
													itemHit = true;
											}
											int drawX = tileX;
											int drawY = tileY;
											if (itemHit) {
												int[][] flags = SceneState.levels[level].flags;
												int baseX = SceneState.levels[level].originX;
												int baseY = SceneState.levels[level].originY;
												// Nudge the icon a few tiles in random unblocked directions
												for (int k = 0; ~k > -11; k++) {
													int dir = (int) (Math.random() * 4.0);
													if (~dir == -1 && drawX > originX && -3 + tileX < drawX && ~(flags[drawX - 1 - baseX][-baseY
															+ drawY] & 0x2c0108) == -1)
														drawX--;
													if (dir == 1 && ~drawX > ~(originX - 1 + 104) && tileX + 3 > drawX
															&& ~(flags[1 + drawX - baseX][-baseY + drawY]
																	& 0x2c0180) == -1)
														drawX++;
													if (~dir == -3 && drawY > originY && ~(tileY - 3) > ~drawY
															&& (flags[-baseX + drawX][-baseY + drawY + -1] & 0x2c0102) == 0)
														drawY--;
													if (dir == 3 && 104 + (originY - 1) > drawY && ~drawY > ~(tileY - -3)
															&& ~(flags[-baseX + drawX][1 + drawY - baseY]
																	& 0x2c0120) == -1)
														drawY++;
												}
											}
											// Icons are appended at MapIcons.iconCount, which was
											// reset to 0 just before the tile scan.
											IconTable.iconIds[MapIcons.iconCount] = def.definitionKey;
											IconPositionsX.iconX[MapIcons.iconCount] = drawX;
											IconPositionsY.iconY[MapIcons.iconCount] = drawY;
											MapIcons.iconCount++;
										}
									}
								}
							}
						}
					}
				}
				if (CameraZoomState.staticElements != null) {
					SpriteArchives.spriteArchive.priority = 1;
					ModelClipGrid.initBuffers(64, 1024, (byte) -22);
					for (int index = 0; ~CameraZoomState.staticElements.capacity < ~index; index++) {
						int packed = CameraZoomState.staticElements.keys[index];
						// A key holds the plane from bit 28 up, x in bits 14 to 27 and y in the
						// low 14 bits. Java masks int shift counts to five bits, so the shifts
						// here are 28 and 14.
						if (~(packed >> 1916107804) == ~PlaneState.plane) {
							int localX = ((packed & 0xffff999) >> 663975342) + -MapBaseX.unusedCount;
							int localY = packed & 0x3fff;
							localY += -MapBaseY.offsetY;
							// An element whose origin lies in the scene is listed directly.
							// Otherwise it is kept only if its definition has offsets and its
							// extent still overlaps the scene.
							if (localX >= 0 && ~localX > ~MapWidth.sceneWidth && ~localY <= -1 && ~MapHeight.sceneHeight < ~localY)
								MapMarkers.visibleElements.addLast((byte) 117, new IntNode(index));
							else {
								LocationDefinition locDef = DecodedText.getDefinition(0,
										CameraZoomState.staticElements.values[index]);
								if (locDef.offsets != null && locDef.maxHeight + localX >= 0
										&& ~MapWidth.sceneWidth < ~(locDef.minHeight + localX)
										&& localY + locDef.maxOffset >= 0
										&& ~(locDef.minOffset + localY) > ~MapHeight.sceneHeight)
									MapMarkers.visibleElements.addLast((byte) 112, new IntNode(index));
							}
						}
					}
					// The sprite archive is switched to priority 1 and the larger buffer setting
					// only during this scan. Both are restored afterwards, and unpacked sprites
					// are discarded.
					ModelClipGrid.initBuffers(64, 128, (byte) -22);
					SpriteArchives.spriteArchive.priority = 2;
					SpriteArchives.spriteArchive.discardUnpacked((byte) -98);
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ua.B(").append(allowDraw).append(',')
					.append(toolkit != null ? "{...}" : "null").append(',').append(plane).append(')').toString());
		}
	}

	@Override
	public int[] getMonochromeOutput(int check, int row) {
		try {
			pixelRowCalls++;
			// Fills the row the same way as getColourOutput, but with one channel per pixel.
			int[] rowArray = monochromeCache.getRow(row, true);
			if (monochromeCache.dirty) {
				for (int index = 0; HeightSettings.pendingStateC > index; index++) {
					rotateCoordinates((byte) 123, index, row);
					int[] sampledColors = getPixels(0, (byte) -66, SamplePosition.sampleY);
					rowArray[index] = sampledColors[ClientSettings.sampleX];
				}
			}
			if (check != 0)
				cacheHandle = null;
			return rowArray;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"ua.O(" + check + ',' + row + ')');
		}
	}

	public static AsyncResult asyncResult = null;
	public static int rotateCoordinatesCalls = 0;

	/**
	 * toolkitType 0 makes a renderer directly. Any other type can first show a loading message on
	 * a type-0 renderer, and falls back to type 0 if creating the requested renderer throws.
	 */
	public static void initRenderer(boolean drawLoading, int check, int toolkitType) {
		try {
			if (~toolkitType == -1)
				Display.renderer = CollisionMap.create(63, TextureSourceHolder.textureSource,
						MaterialArchives.materialArchive, 2 * AntialiasOptions.multisampleLevel, CanvasHolder.canvas, toolkitType);
			else {
				if (drawLoading) {
					Display.renderer = CollisionMap.create(check + 27453, TextureSourceHolder.textureSource,
							MaterialArchives.materialArchive, 0, CanvasHolder.canvas, 0);
					Display.renderer.setAlphaThreshold(0);
					EntryPool entryPool = ConfigIndex.load(SpriteIds.p11FullSprite, ArchiveHolder.secondaryArchive, 0,
							0);
					SceneObjectArray sceneObjects = Display.renderer.createProgram(entryPool,
							CursorImage.loadData(SpriteArchives.spriteArchive, SpriteIds.p11FullSprite, 0), true);
					ParticleEmitter.drawTooltip((byte) -123, true,
							TextStrings.statusText.getString(25, FlagStore.language), sceneObjects);
					Display.renderer.open();
					BitReverser.drawBorders((byte) 95);
					Display.renderer.releaseSlot(-54);
				}
				try {
					Display.renderer = CollisionMap.create(40, TextureSourceHolder.textureSource,
							MaterialArchives.materialArchive, 2 * AntialiasOptions.multisampleLevel, CanvasHolder.canvas, toolkitType);
				} catch (Throwable throwable) {
					// The fallback also sets toolkitType to 0, so ColourImageCache.state records
					// the renderer that was actually built.
					toolkitType = 0;
					Display.renderer = CollisionMap.create(60, TextureSourceHolder.textureSource,
							MaterialArchives.materialArchive, 0, CanvasHolder.canvas, 0);
				}
			}
			renderCount++;
			if (Display.renderer.isHardwareAccelerated()) {
				SceneNode hardwareHints = Display.renderer.getSceneNode(134217728);
				Display.renderer.setSceneNode(hardwareHints);
			}
			ColourImageCache.state = toolkitType;
			HardReferenceNode.closeConnection(57);
			if (!Display.renderer.isBusy())
				TextureSettings.anisotropyLevel = 1;
			if (check != -27343)
				cacheHandle = null;
			Display.renderer.setAnisotropy(TextureSettings.anisotropyLevel);
			Display.renderer.setBlendMode(0);
			CameraHolder.camera = Display.renderer.getMaterial();
			MinimapState.secondaryMaterial = Display.renderer.getMaterial();
			// The fractional part is truncated. A scene width of 104 gives 3583, and 3711 once the
			// 128 for clipping is added.
			int renderDistance = (int) (34.46 * MapWidth.sceneWidth);
			if (Display.renderer.hasClipping())
				renderDistance += 128;
			Display.renderer.setHeight(50, renderDistance);
			Display.renderer.setDithering(!DetailSettings.lowDetail);
			if (Display.renderer.isRenderable()) {
				HashTable.setAppletActive(RenderFlags.focused, check + 13362);
			}
			RenderFlags.fogDisabled = !FogSupport.isSupported(1);
			// Java masks these shift counts to five bits, so both are shifts by 3, which divides
			// the scene size by 8.
			SceneLoader.initScene(MapWidth.sceneWidth >> 2141030243, MapHeight.sceneHeight >> 1267716579,
					check ^ 0xffff9546, Display.renderer);
			QualityState.requestCameraReset((byte) -73);
			SceneFlags.rebuildPending = false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ua.F(").append(drawLoading).append(',').append(check).append(',').append(toolkitType)
							.append(')').toString());
		}
	}

	public KaleidoscopeOperation() {
		super(1, false);
	}

	/**
	 * Returns the number of waypoints written to routeX and routeY, 0 when the route ends on the
	 * start tile, -1 when no route or fallback tile exists, and 109 when check is not -129.
	 */
	public static int findRoute(int targetWidth, int targetX, boolean moveNear, int check, int startX, int[] routeX,
			PathGrid collisionMap, int targetHeight, int size, int targetShape, int targetY, int targetRotation,
			int startY, int accessFlags, int[] routeY) {
		try {
			// The 128 × 128 grids are reset before the check guard, so even a call that is
			// rejected clears them.
			for (int gx = 0; ~gx > -129; gx++) {
				for (int gy = 0; gy < 128; gy++) {
					PathBuffers.directions[gx][gy] = 0;
					PathDistances.distances[gx][gy] = 99999999;
				}
			}
			pathSearchCount++;
			if (check != -129)
				return 109;
			boolean found;
			// ~size == -2 means size 1 and ~size == -3 means size 2. Every other size goes to the
			// general finder, and each finder leaves its end tile in PathResultX and PathResultY.
			if (~size == -2)
				found = SmallPathFinder.findPathSize1(targetX, startY, accessFlags, collisionMap, targetWidth, targetY,
						startX, targetHeight, (byte) -109, targetShape, targetRotation);
			else if (~size == -3)
				found = MediumPathFinder.findPathSize2(targetHeight, targetRotation, targetY, targetX, startY,
						collisionMap, targetShape, startX, targetWidth, accessFlags, (byte) 85);
			else
				found = IconTable.findPath(targetWidth, size, targetY, startY, startX, targetRotation, targetHeight,
						false, targetShape, accessFlags, collisionMap, targetX);
			// The grid is centred on the start tile, so grid index = world coordinate - (start -
			// 64).
			int baseX = -64 + startX;
			int baseY = -64 + startY;
			int currentX = PathResultX.endX;
			int currentY = PathResultY.endY;
			if (!found) {
				if (!moveNear)
					return -1;
				// Fall back to the reachable tile closest to the target
				int bestDistance = Integer.MAX_VALUE;
				int bestCost = Integer.MAX_VALUE;
				int searchRadius = 10;
				// Scans up to 10 tiles around the target. Only tiles inside the grid that the
				// search reached with a cost below 100 are candidates.
				for (int x = -searchRadius + targetX; ~x >= ~(targetX + searchRadius); x++) {
					for (int y = targetY - searchRadius; ~(searchRadius + targetY) <= ~y; y++) {
						int localX = -baseX + x;
						int localY = -baseY + y;
						if (localX >= 0 && localY >= 0 && ~localX > -129 && ~localY > -129
								&& ~PathDistances.distances[localX][localY] > -101) {
							int dx = 0;
							// dx and dy measure the distance to the target rectangle and are zero
							// inside it. With targetX 50 and width 2, x = 53 gives dx = 1 - 50 -
							// (2 - 53) = 2.
							if (x >= targetX) {
								if (targetWidth + targetX - 1 < x)
									dx = 1 + -targetX - (targetWidth - x);
							} else
								dx = targetX + -x;
							int dy = 0;
							if (~y <= ~targetY) {
								if (~y < ~(targetY - -targetHeight - 1))
									dy = y - (-1 + (targetY - -targetHeight));
							} else
								dy = -y + targetY;
							int distance = dy * dy + dx * dx;
							// The smallest squared distance wins. On a tie, the tile with the
							// lower path cost wins.
							if (bestDistance > distance
									|| bestDistance == distance && ~bestCost < ~PathDistances.distances[localX][localY]) {
								currentY = y;
								bestDistance = distance;
								currentX = x;
								bestCost = PathDistances.distances[localX][localY];
							}
						}
					}
				}
				// ~Integer.MAX_VALUE equals Integer.MIN_VALUE, so this catches the case where no
				// candidate was found.
				if (~bestDistance == Integer.MIN_VALUE)
					return -1;
			}
			if (~startX == ~currentX && startY == currentY)
				return 0;
			// Walk back from the end point, recording each change of direction
			int steps = 0;
			RouteBuffers.stepX[steps] = currentX;
			SceneGround.stepY[steps++] = currentY;
			int lastDirection;
			int direction = lastDirection = PathBuffers.directions[currentX - baseX][currentY - baseY];
			// Walks from the end tile back to the start using the direction bits. The end tile and
			// every tile where the direction changes are stored as checkpoints, but the start tile
			// itself is not.
			while (~startX != ~currentX || ~startY != ~currentY) {
				if (lastDirection != direction) {
					lastDirection = direction;
					RouteBuffers.stepX[steps] = currentX;
					SceneGround.stepY[steps++] = currentY;
				}
				// Bit 1 moves y up and otherwise bit 4 moves y down. Bit 2 moves x up and
				// otherwise bit 8 moves x down.
				if ((1 & direction) == 0) {
					if (~(direction & 4) != -1)
						currentY--;
				} else
					currentY++;
				if (~(direction & 2) != -1)
					currentX++;
				else if ((8 & direction) != 0)
					currentX--;
				direction = PathBuffers.directions[-baseX + currentX][currentY + -baseY];
			}
			int count = 0;
			do {
				// ~steps-- >= -1 holds when steps was 0 before the decrement. Checkpoints are
				// copied in reverse, so the route runs from the start side to the end, and at most
				// routeX.length of them are copied.
				if (~steps-- >= -1)
					return count;
				routeX[count] = RouteBuffers.stepX[steps];
				routeY[count++] = SceneGround.stepY[steps];
			} while (count < routeX.length);
			return count;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ua.G(").append(targetWidth).append(',').append(targetX).append(',')
							.append(moveNear).append(',').append(check).append(',').append(startX).append(',')
							.append(routeX != null ? "{...}" : "null").append(',')
							.append(collisionMap != null ? "{...}" : "null").append(',').append(targetHeight).append(',')
							.append(size).append(',').append(targetShape).append(',').append(targetY).append(',')
							.append(targetRotation).append(',').append(startY).append(',').append(accessFlags)
							.append(',').append(routeY != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Counts how many of fifteen loading groups are ready, so the result is 0 to 15. With check
	 * -16777216 (0xff000000), the XORed arguments come out as 124 and 127.
	 */
	public static int countReadyGroups(Archive index, int check) {
		try {
			flagCountCalls++;
			int count = 0;
			if (index.isGroupReady(LoaderConfig.loadingGroupId, check ^ 0xff00007c))
				count++;
			if (index.isGroupReady(SceneExtent.loadingGroupId, 126))
				count++;
			if (index.isGroupReady(LoaderGroups.firstGroupId, 122))
				count++;
			// Any other check also clears the tile caches as a side effect.
			if (check != -16777216)
				clearTileCaches(24, 115);
			if (index.isGroupReady(PathBuffers.loadingGroupId, 121))
				count++;
			if (index.isGroupReady(LoadingStage.loadingGroupId, 123))
				count++;
			if (index.isGroupReady(GroupTable.loadingGroupId, 124))
				count++;
			if (index.isGroupReady(PendingRequests.loadingGroupId, 126))
				count++;
			if (index.isGroupReady(AssetTable.loadingGroupId, 127))
				count++;
			if (index.isGroupReady(AssetNode.loadingGroupId, check ^ 0xff00007f))
				count++;
			if (index.isGroupReady(Stream.loadingGroupId, 124))
				count++;
			if (index.isGroupReady(LoaderGroups.secondGroupId, 126))
				count++;
			if (index.isGroupReady(AssetRecord.loadingGroupId, 122))
				count++;
			if (index.isGroupReady(SceneLoader.loadingGroupId, 123))
				count++;
			if (index.isGroupReady(AssetIds.loadingGroupId, 124))
				count++;
			if (index.isGroupReady(AssetOperation.loadingGroupId, 126))
				count++;
			return count;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"ua.A(" + (index != null ? "{...}" : "null") + ',' + check + ')');
		}
	}

	// Folds the sample position into one octant around the texture centre
	public void rotateCoordinates(byte check, int x, int y) {
		try {
			rotateCoordinatesCalls++;
			if (check > 108) {
				int column = AnimationCache.offsets[x];
				int row = VerticalScale.table[y];
				// For example, column 2048 and row 1024 give atan2(0, -1024) = π, so the last
				// branch applies. Column 3072 and row 3072 give π/4, which matches the 0 to π/4
				// branch first because it is tested earlier.
				float angle = (float) Math.atan2(column - 2048, -2048 + row);
				// The ranges touch at their boundaries, and the first branch in order takes a
				// boundary angle.
				if (angle >= -3.141592653589793 && angle <= -2.356194490192345) {
					SamplePosition.sampleY = y;
					ClientSettings.sampleX = x;
				} else if (angle <= -1.5707963267948966 && angle >= -2.356194490192345) {
					SamplePosition.sampleY = x;
					ClientSettings.sampleX = y;
				} else if (angle <= -0.7853981633974483 && angle >= -1.5707963267948966) {
					ClientSettings.sampleX = HeightSettings.pendingStateC - y;
					SamplePosition.sampleY = x;
				} else if (angle <= 0.0F && angle >= -0.7853981633974483) {
					ClientSettings.sampleX = x;
					SamplePosition.sampleY = DefinitionFactory.spareB + -y;
				} else if (angle >= 0.0F && angle <= 0.7853981633974483) {
					ClientSettings.sampleX = HeightSettings.pendingStateC + -x;
					SamplePosition.sampleY = DefinitionFactory.spareB - y;
				} else if (angle >= 0.7853981633974483 && angle <= 1.5707963267948966) {
					SamplePosition.sampleY = -x + DefinitionFactory.spareB;
					ClientSettings.sampleX = -y + HeightSettings.pendingStateC;
				} else if (angle >= 1.5707963267948966 && angle <= 2.356194490192345) {
					SamplePosition.sampleY = DefinitionFactory.spareB + -x;
					ClientSettings.sampleX = y;
				} else if (angle >= 2.356194490192345 && angle <= 3.141592653589793) {
					SamplePosition.sampleY = y;
					ClientSettings.sampleX = HeightSettings.pendingStateC - x;
				}
				// The masks wrap any mirrored value that falls outside the range, including a
				// negative result from the subtractions, back into the texture.
				ClientSettings.sampleX &= Model.widthMask;
				SamplePosition.sampleY &= SceneLoader.spareCounterOne;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"ua.I(" + check + ',' + x + ',' + y + ')');
		}
	}

	/**
	 * Turns a missing class into a NoClassDefFoundError, which is an Error and so passes the
	 * RuntimeException handler of the caller.
	 */
	public static Class loadClassByName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Filled on first use by renderMinimapImage and reused after that.
	 */
	public static Class cachedClass;
	public static long crcValue;
}
