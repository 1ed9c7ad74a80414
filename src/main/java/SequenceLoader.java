/**
 * Builds a table of per-id property records from an index archive, then serves integer,
 * indexed-integer and float data built from definitions decoded on demand from a second archive
 * and cached by id. The constructor must finish first, because every data method passes the
 * matching record's sixthFlag, along with the frame archive, to the definition's builder.
 * getDefinition is the one path through which definitions are decoded and cached, and hasCapacity
 * uses it to report whether a definition exists and is ready. A static routine also draws a menu
 * overlay from shared menu state, appending formatted id lists to some entry labels.
 */
public class SequenceLoader implements PaletteGenerator {

	/**
	 * Call counters bumped by the entry methods; no code in this class reads them back.
	 */
	public static int drawCalls;
	public static int getIntDataCalls;
	public static int getSequenceCalls;
	public static int getFloatDataCalls;
	/**
	 * Holds decoded definitions keyed by id, so each archive entry is decoded once; 256 is the
	 * capacity handed to ActorList.
	 */
	public ActorList sequenceCache = new ActorList(256);
	/**
	 * Filled by the constructor and indexed by id; ids whose presence byte was not 1 stay null, so
	 * the data methods, which read sixthFlag from here, throw NullPointerException for them, and
	 * the exception is rethrown wrapped.
	 */
	public SoundDefinition[] sequences;
	public Archive definitionArchive;
	public Archive frameArchive;
	public static Archive sequencesArchive;
	public static int[] scratchInts;
	public static int isLoadedCalls;
	public static int getDefinitionCalls;
	public static int getIndexedIntsCalls;
	public static int loadCount;
	public static int pendingCount;
	public static String lastString;
	public static int[] scratchIndices;

	public static void clearStaticCaches(byte seed) {
		try {
			// Both branches end with the same fields nulled, so the seed does not change the
			// outcome.
			if (seed >= -23) {
				lastString = null;
			}
			scratchInts = null;
			lastString = null;
			scratchIndices = null;
		} catch (RuntimeException runtimeexception) {
			// Each method rethrows runtime failures wrapped with a label holding its arguments,
			// showing objects only as "{...}" or "null".
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("vh.H(" + seed + ')').toString());
		}
	}

	public static void drawOverlay(int flags, CollisionMap collisionMap) {
		try {
			drawCalls++;
			int x = MenuXStore.menuX;
			int y = MenuYStore.menuY;
			// Any flags value up to 104 also drops the shared scratchInts array.
			if (flags <= 104) {
				scratchInts = null;
			}
			int width = MenuWidthStore.menuWidth;
			int height = ActionEntry.cacheHits;
			int color = -10660793;
			// Draws a box in the frame colour, then black areas inset by one pixel: a 16-pixel
			// strip under the top edge and a body of height - 19 starting 18 below the top.
			collisionMap.drawPolygonQuad(y, x, height, -120, width, color);
			collisionMap.drawPolygonQuad(1 + y, x - -1, 16, -91, -2 + width, -16777216);
			collisionMap.drawSpriteAt(-16777216, 1, height - 19, width - 2, 18 + y, x + 1);
			FontHolder.font.drawString(-1, 3 + x, color,
					MenuEntries.menuTitle.getString(25, FlagStore.language), y + 14, 4);
			int mouseX = AnimationData.controller.getLevel(20417);
			int mouseY = AnimationData.controller.getOffset(1);
			int rowIndex = 0;
			for (ActionEntry entry = (ActionEntry) MenuEntries.list.first((byte) -128); entry != null;
					entry = (ActionEntry) MenuEntries.list.next(true)) {
				// Works out to y + 31 + 16 * (stateFlag - 1 - rowIndex), so the first entry sits
				// lowest; with y = 100 and stateFlag = 3, rows 0, 1 and 2 land at 163, 147 and
				// 131.
				int rowY = y - (-31 + -(16 * (ChannelState.stateFlag - 1 - rowIndex)));
				int colour = -1;
				// The row counts as hovered when mouseX lies strictly between x and x + width, and
				// mouseY lies strictly between rowY - 13 and rowY + 3, a 16-pixel band per row.
				if (x < mouseX && ~(width + x) < ~mouseX && ~mouseY < ~(-13 + rowY) && rowY - -3 > mouseY) {
					colour = -256;
				}
				int[] ints = null;
				// The entry kind picks the id list: stackIds from a definition lookup, modelIds
				// from the NPC stored at index time (skipped when that slot is null), or
				// multiVarbitIds from a scenery definition.
				if (EntityUpdater.isDefinitionAction(entry.kind, (byte) -110)) {
					ints = DefinitionStore.lookup(0, (int) entry.time).stackIds;
				} else if (EntityActionCheck.isEntityAction(entry.kind, -8164)) {
					NpcEntity entity = IntPairNode.entries[(int) entry.time];
					if (entity != null) {
						ints = entity.definition.modelIds;
					}
				} else if (PaletteTable.isControlKey(entry.kind, 19)) {
					// Kind 1009 uses time directly as the scenery id, while the other control
					// kinds take the id from the upper half of time.
					if (entry.kind == 1009) {
						ints = SceneryDefinitionLoader.getSceneryDefinition((int) entry.time, false).multiVarbitIds;
					} else {
						// the shift count wraps to 32, so this takes the upper half of the target
						ints = SceneryDefinitionLoader.getSceneryDefinition(
										(int) (entry.time >>> 1807716000 & 0x7fffffffL),
										false)
								.multiVarbitIds;
					}
				}
				String string = MenuText
						.describe(0, entry);
				// The formatted id list is appended only when one of the three branches found an
				// array.
				if (ints != null) {
					string = new StringBuilder(String.valueOf(string))
							.append(
									IdFormatter
											.format(0, ints))
							.toString();
				}
				// Incremented only after rowY is computed, so each later entry is placed 16 pixels
				// higher.
				rowIndex++;
				FontHolder.font.drawTaggedString(
						TextPalette.colors, 0, rowY,
						x + 3, string, colour,
						PoolIndex.rasterizers, 0);
			}
			// Marks the menu rectangle using values read again from the shared stores rather than
			// the locals.
			RegionTracker.markDirty(MenuWidthStore.menuWidth,
					ActionEntry.cacheHits,
					MenuXStore.menuX, -111,
					MenuYStore.menuY);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("vh.F(" + flags + ','
					+ (collisionMap != null ? "{...}" : "null") + ')').toString());
		}
	}

	@Override
	public int[] createPalette(boolean flag, int id, int frame, float scale, int variant, int lighting) {
		try {
			// Any variant other than 1580 adds a call with guard -97, which only bumps
			// getDefinitionCalls and returns null; the result is dropped.
			if (variant != 1580) {
				getDefinition(-97, -45);
			}
			getIndexedIntsCalls++;
			// If the definition archive holds no data for id, getDefinition returns null and this
			// call throws a wrapped NullPointerException.
			return getDefinition(-2, id).buildIndexedInts(frameArchive, frame, this, sequences[id].sixthFlag,
					lighting, scale, 0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder(
					"vh.E(" + flag + ',' + id + ',' + frame + ',' + scale + ',' + variant + ',' + lighting + ')')
							.toString());
		}
	}

	@Override
	public int[] createGradient(int tag, int frameIndex, float zoom, int id, int variant, boolean flip) {
		try {
			getIntDataCalls++;
			// Any tag other than 4692 clears the instance's frameArchive, so this build and every
			// later call on this instance pass a null frame archive.
			if (tag != 4692) {
				frameArchive = null;
			}
			return getDefinition(-2, id).buildIntData(frameArchive, sequences[id].sixthFlag, frameIndex, this,
					zoom, flip, variant, (byte) 86);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("vh.B(" + tag + ',' + frameIndex
					+ ',' + zoom + ',' + id + ',' + variant + ',' + flip + ')').toString());
		}
	}

	@Override
	public float[] computeWeights(boolean flag, int tag, int frame, int id, int variant, float scale) {
		try {
			// Tags below 97 return null before the counter is bumped or any definition is loaded.
			if (tag < 97) {
				return null;
			}
			getFloatDataCalls++;
			return getDefinition(-2, id).buildFloatData(frame, variant, sequences[id].sixthFlag, 0, this,
					frameArchive);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder(
					"vh.D(" + flag + ',' + tag + ',' + frame + ',' + id + ',' + variant + ',' + scale + ')')
							.toString());
		}
	}

	/**
	 * Any guard other than -2 yields null. Definitions are cached by id after their first decode.
	 */
	public TextureProgram getDefinition(int guard, int id) {
		try {
			getDefinitionCalls++;
			if (guard != -2) {
				return null;
			}
			CacheableNode cached = sequenceCache.get(id,
					(byte) 123);
			if (cached != null) {
				return (TextureProgram) cached;
			}
			// Missing data returns null without caching anything, so the next call for this id
			// reads the archive again.
			byte[] data = definitionArchive.getData(id, -1);
			if (data == null) {
				return null;
			}
			TextureProgram definition = new TextureProgram(
					new Stream(data));
			// Only successfully decoded definitions are cached, and later calls return this same
			// instance.
			sequenceCache.put((byte) 63, definition, id);
			return definition;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("vh.G(" + guard + ',' + id + ')')
							.toString());
		}
	}

	@Override
	public boolean hasCapacity(byte seed, int id) {
		try {
			isLoadedCalls++;
			// divides by zero for seeds 12 to 82
			int i = -118 / ((seed - 47) / 36);
			// Returns false, rather than throwing, when the archive holds no data for id;
			// otherwise the answer comes from isReady with this loader and the current frame
			// archive.
			TextureProgram definition = getDefinition(-2, id);
			if (definition == null
					|| !definition.isReady(-28657, this, frameArchive)) {
				return false;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("vh.A(" + seed + ',' + id + ')').toString());
		}
	}

	@Override
	public SoundDefinition loadFrame(byte seed, int id) {
		try {
			// Seeds of -12 and above also clear the shared lastString.
			if (seed >= -12) {
				lastString = null;
			}
			getSequenceCalls++;
			// Returns null for ids without a record, and an id outside the table throws an index
			// exception, which is rethrown wrapped.
			return sequences[id];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("vh.C(" + seed + ',' + id + ')').toString());
		}
	}

	public SequenceLoader(Archive indexArchive, Archive definitionArchive, Archive frameArchive) {
		try {
			this.definitionArchive = definitionArchive;
			this.frameArchive = frameArchive;
			// File 0 of the index archive begins with an unsigned short record count, followed by
			// the columns.
			Stream stream = new Stream(indexArchive.getFile((byte) 83, 0, 0));
			int count = stream.readUnsignedShort((byte) 48);
			sequences = new SoundDefinition[count];
			// the index is stored column by column: each pass reads one value for every present entry
			for (int i = 0; ~i > ~count; i++) {
				// ~b == -2 holds only for b == 1, so a record exists only when its presence byte
				// is exactly 1; for example, with count 3 and only ids 0 and 2 present, this
				// column has 3 bytes and every later column has 2 values.
				if (~stream.readUnsignedByte(-37) == -2) {
					sequences[i] = new SoundDefinition();
				}
			}
			for (int i = 0; ~count < ~i; i++) {
				if (sequences[i] != null) {
					// ~b == -1 means b == 0, so firstFlag is true when the byte is 0, the reverse
					// of the other flag columns.
					sequences[i].firstFlag = ~stream.readUnsignedByte(-6) == -1;
				}
			}
			for (int i = 0; i < count; i++) {
				if (sequences[i] != null) {
					sequences[i].secondFlag = ~stream.readUnsignedByte(-54) == -2;
				}
			}
			for (int i = 0; ~count < ~i; i++) {
				if (sequences[i] != null) {
					sequences[i].thirdFlag = stream.readUnsignedByte(-94) == 1;
				}
			}
			for (int i = 0; count > i; i++) {
				if (sequences[i] != null) {
					sequences[i].fourthFlag = stream.readUnsignedByte(-71) == 1;
				}
			}
			for (int i = 0; i < count; i++) {
				if (sequences[i] != null) {
					sequences[i].firstByte = stream.readByte(false);
				}
			}
			for (int i = 0; ~i > ~count; i++) {
				if (sequences[i] != null) {
					sequences[i].secondByte = stream.readByte(false);
				}
			}
			for (int i = 0; ~count < ~i; i++) {
				if (sequences[i] != null) {
					sequences[i].thirdByte = stream.readByte(false);
				}
			}
			for (int i = 0; ~count < ~i; i++) {
				if (sequences[i] != null) {
					sequences[i].fourthByte = stream.readByte(false);
				}
			}
			for (int i = 0; ~i > ~count; i++) {
				if (sequences[i] != null) {
					// Casting to short turns values above 32767 negative; for example, 40000 is
					// stored as -25536.
					sequences[i].shortValue = (short) stream.readUnsignedShort((byte) 48);
				}
			}
			for (int i = 0; ~count < ~i; i++) {
				if (sequences[i] != null) {
					sequences[i].fifthByte = stream.readByte(false);
				}
			}
			for (int i = 0; count > i; i++) {
				if (sequences[i] != null) {
					sequences[i].sixthByte = stream.readByte(false);
				}
			}
			for (int i = 0; ~i > ~count; i++) {
				if (sequences[i] != null) {
					sequences[i].fifthFlag = ~stream.readUnsignedByte(-31) == -2;
				}
			}
			for (int i = 0; ~count < ~i; i++) {
				if (sequences[i] != null) {
					sequences[i].sixthFlag = stream.readUnsignedByte(-96) == 1;
				}
			}
			for (int i = 0; count > i; i++) {
				if (sequences[i] != null) {
					sequences[i].seventhByte = stream.readByte(false);
				}
			}
			for (int i = 0; count > i; i++) {
				if (sequences[i] != null) {
					sequences[i].seventhFlag = stream.readUnsignedByte(-62) == 1;
				}
			}
			for (int i = 0; count > i; i++) {
				if (sequences[i] != null) {
					// Every column must be read in this order, since the stream has no markers and
					// a moved loop would shift all later values.
					sequences[i].eighthFlag = ~stream.readUnsignedByte(-65) == -2;
				}
			}
			for (int i = 0; ~i > ~count; i++) {
				if (sequences[i] != null) {
					sequences[i].ninthFlag = ~stream.readUnsignedByte(-44) == -2;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder(
					"vh.<init>(" + (indexArchive != null ? "{...}" : "null") + ','
							+ (definitionArchive != null ? "{...}" : "null") + ','
							+ (frameArchive != null ? "{...}" : "null") + ')').toString());
		}
	}

	static {
		// Sets up the scratch arrays with lengths 14 and 50; clearStaticCaches later releases
		// them.
		loadCount = 0;
		pendingCount = 0;
		lastString = null;
		scratchInts = new int[14];
		scratchIndices = new int[50];
	}
}
