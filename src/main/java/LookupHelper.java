/**
 * Holds static scene and lookup helpers plus one TimeFormatter implementation. findIndexIgnoreCase
 * finds a name in OpacitySettings.ignoreNames. collectUniqueOverlays gathers up to four distinct
 * overlay definitions from a tile rectangle into a ShadowState. renderTileSprites walks
 * SceneBase.levelData and draws tiles whose key matches a RegionIdStore entry. format turns a
 * field code into a definition string. Shared call counters are bumped on entry, and
 * clearCachedState drops cachedEntry.
 */
public class LookupHelper implements TimeFormatter {
	/** How many player-option packets (option 4, packet 59) ComponentCanvas has sent. */
	public static int sharedCounter;

	public static int lastFindIndex;
	public static NullEntry cachedEntry;
	public static int lastFormatType;
	public static int drawCallCount;
	public static int findIndexCallCount;

	public static int findIndexIgnoreCase(String s, int i) {
		try {
			findIndexCallCount++;
			if (s == null) {
				return -1;
			}
			// Same as j < ChannelState.channelState, so only the first channelState names are
			// searched.
			for (int j = 0; ~j > ~ChannelState.channelState; j++) {
				if (s.equalsIgnoreCase(OpacitySettings.ignoreNames[j])) {
					return j;
				}
			}
			// Any i of -108 or more also clears cachedEntry. With tick 107, (-85 - 107) / 40
			// truncates to -4, so the division gives 25 and does not throw.
			if (i >= -108) {
				clearCachedState((byte) 107);
			}
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bh.D(" + ((s != null ? "{...}" : "null")) + ',' + i + ')');
		}
	}

	/**
	 * The rectangle is inclusive on both axes. Each tile int packs up to four 8-bit overlay ids,
	 * lowest byte first.
	 */
	public static void collectUniqueOverlays(ShadowState shadow, int level, int x0, int y0, int x1, int y1) {
		shadow.slotCount = 0;
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				int overlays = TileEntryMap.tileEntries[level][x][y];
				for (int shift = 0; shift <= 24; shift += 8) {
					int overlayId = overlays >>> shift & 0xff;
					// A zero byte ends that tile's list, so higher bytes after it are never read.
					// For example, 0x00000302 yields ids 2 and 3.
					if (overlayId <= 0) {
						break;
					}
					// Ids are 1-based, so id n maps to entries[n - 1].
					SceneEntry overlayDefinition = SceneObjectArray.entries[overlayId - 1];
					boolean unique = true;
					// Uniqueness is by reference, so equal but distinct definition objects each
					// take a slot.
					for (int slot = 0; slot < shadow.slotCount; slot++) {
						if (shadow.lights[slot] == overlayDefinition) {
							unique = false;
							break;
						}
					}
					if (!unique) {
						continue;
					}
					shadow.lights[shadow.slotCount++] = overlayDefinition;
					if (shadow.slotCount == 4) {
						return;
					}
				}
			}
		}
		// This point is reached only with fewer than four slots filled. The remaining slots are
		// cleared so that stale lights from an earlier call do not remain.
		for (int clear = shadow.slotCount; clear < 4; clear++) {
			shadow.lights[clear] = null;
		}
	}

	@Override
	public String format(int[] params, int field, long attribHash, int hash) {
		try {
			lastFormatType++;
			if (field == 0) {
				MapDefinition entry = ObjectDefinitionLoader.loadObjectDefinition(-81, params[0]);
				return entry.getString((int) attribHash, (byte) 21);
			}
			// ~field == -11 holds only for field 10.
			if (field == 1 || ~field == -11) {
				AngleTable angle = MapRegionLoader.loadObjectDefinition(0, (int) attribHash);
				return angle.name;
			}
			// Any hash of -2 or more returns null here, so fields 6, 7 and 11 resolve only for
			// hash below -2.
			if (hash >= -2) {
				return null;
			}
			if (field == 6 || field == 7 || ~field == -12) {
				MapDefinition statDescription = (ObjectDefinitionLoader.loadObjectDefinition(113, params[0]));
				return statDescription.getString((int) attribHash, (byte) 98);
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("bh.A(" + ((params != null ? "{...}" : "null")) + ',' + field + ',' + attribHash + ',' + hash
							+ ')'));
		}
	}

	public static void renderTileSprites(boolean flat, byte tick) {
		try {
			drawCallCount++;
			byte[][] spriteLevel;
			int levels;
			if (!flat) {
				spriteLevel = PositionedClipGrid.cachedBytes;
				levels = 4;
			} else {
				spriteLevel = ConfigLoader.overlayData;
				levels = 1;
			}
			// Evaluated only for its effect: throws when (tick - 16) / 57 is zero
			int guard = -126 / ((tick - 16) / 57);
			// Same as level < levels: four levels in the normal pass, one when flat.
			for (int level = 0; ~levels < ~level; level++) {
				ArchiveHolder2.prepareLevel(false);
				// The shift distance masks to 3, so x and y run over the scene size divided by 8.
				// Each step covers an 8-unit block, as the 8 * x and y * 8 offsets show.
				for (int x = 0; ~(MapWidth.sceneWidth >> 646257411) < ~x; x++) {
					for (int y = 0; ~(MapHeight.sceneHeight >> 475988803) < ~y; y++) {
						int data = SceneBase.levelData[level][x][y];
						// ~data == 0 only when data is -1, which marks an empty entry.
						if (~data == 0) {
							continue;
						}
						int index = (data & 0x3465157) >> 438109272;
						if (!flat || index == 0) {
							// The shift distances mask to 1, 14, 3 and 8. That gives terrainId =
							// (data & 6) >> 1, textureId = (data >> 14) & 0x3ff and baseTexture =
							// (data & 0x3ffc) >> 3.
							int terrainId = (data & 6) >> -1417146527;
							int textureId = data >> -1291296946 & 0x3ff;
							int baseTexture = (data & 0x3ffc) >> 174605859;
							// For example, textureId 400 and baseTexture 50 give key 50 << 8 + 6 =
							// 12806. They also give draw offsets 8 * (50 & 7) = 16 and 8 * (400 &
							// 7) = 0.
							int tileKey = baseTexture / 8 + (textureId / 8 << -1454012056);
							for (int i = 0; i < RegionIdStore.regionIds.length; i++) {
								// The first matching region with a non-null sprite row is drawn.
								// The break means later duplicates of that key are ignored.
								if (tileKey == RegionIdStore.regionIds[i] && spriteLevel[i] != null) {
									ArchiveHolder2.drawTile(SpriteBank.spriteSources, (byte) 120, index,
											Display.renderer, spriteLevel[i], flat, 8 * (7 & baseTexture), terrainId, 8 * x,
											8 * (textureId & 7), level, y * 8);
									break;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bh.C(" + flat + ',' + tick + ')');
		}
	}

	public static void clearCachedState(byte tick) {
		try {
			cachedEntry = null;
			// Evaluated only for its effect: throws when (-85 - tick) / 40 is zero
			if ((-101 / ((-85 - tick) / 40)) != 0) {
				;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bh.B(" + tick + ')');
		}
	}
}
