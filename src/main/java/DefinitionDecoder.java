/**
 * Decodes a definition record from a stream of opcode-tagged fields into the public instance
 * fields, and also holds unrelated static helpers: a loading-bar or map renderer, a byte mask, a
 * range-checked entry lookup and a static reset. decodeAll reads opcodes until a zero byte and
 * hands each one to decodeOpcode, which reads that opcode's payload into name, altName, the value
 * arrays or the key table. postProcess sets name to altName when no name was decoded. Static
 * counters count how often each path runs, and each method rethrows runtime errors wrapped with a
 * text built from its arguments.
 */
public class DefinitionDecoder {
	public static int lookupCount;
	public static int spareCount;
	/**
	 * keysA, valuesA, extrasA and namesA are parallel arrays of one length filled together by
	 * opcode 18; keysB, valuesB, extrasB and namesB are filled the same way by opcode 19.
	 */
	public int[] keysA;
	public String[] namesB;
	public int[] extrasA;
	public int[] keysB;
	public static int stateFlag;
	public static int drawCount;
	public static int maskCount;
	public static int opcodeCount;
	public int[] valuesA;
	public static Archive archive;
	public int[] shortValues;
	public String altName;
	public String name;
	/**
	 * Stays -1 unless opcode 17 supplies an unsigned short.
	 */
	public int defaultValue = -1;
	/**
	 * Rows of {unsigned short, int, int}: triplesB comes from opcode 4 and triples from opcode 3.
	 */
	public int[][] triplesB;
	public int[][] triples;
	public int[] valuesB;
	public String[] namesA;
	public int[] extrasB;
	public int[] intValues;
	/**
	 * Created by the first opcode 249 and kept afterwards, so later 249 blocks add entries to it
	 * instead of replacing it.
	 */
	public HashTable table;
	public static int postCount;
	public static int endCount;

	/**
	 * Rows of two unsigned bytes from opcode 14; decodeOpcode clears it whenever its context is
	 * not 18927.
	 */
	public int[][] pairs;

	/**
	 * Context 18927 is passed to decodeOpcode so that decoding a field never clears pairs.
	 */
	public void decodeAll(int tag, Stream stream) {
		try {
			while (true) {
				int opcode = stream.readUnsignedByte(-50);
				if (opcode == 0) {
					// Only tag 25733 is counted in endCount; every tag returns here the same way.
					if (tag == 25733)
						endCount++;
					return;
				}
				decodeOpcode(18927, opcode, stream);
			}
		} catch (RuntimeException runtimeexception) {
			// Arguments are recorded in the wrapped error, with the stream shown only as "{...}"
			// or "null".
			throw ExceptionWrapper.wrap(runtimeexception, "vb.B(" + tag + ',' + (stream != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * archive is cleared for any argument, but stateFlag becomes -2 only when b > -61: b = 0 sets
	 * it and b = -100 does not.
	 */
	public static void reset(byte b) {
		try {
			if (b > -61)
				stateFlag = -2;
			archive = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vb.C(" + b + ')');
		}
	}

	public static void drawOverlay(int y, int x, int height, PaletteGenerator source, CollisionMap surface, int i, int width) {
		try {
			drawCount++;
			// with no area chosen, the map shows the one holding the player: the scene's
			// (MapRegionLoader, at each region load)
			if (CameraZoomState.currentArea == null)
				CameraZoomState.currentArea = TileRootHolder.tileRoot;
			// spareC is read again below, so the frame in which advanceLoading reaches 100 already
			// draws the map.
			if (LoadingState.spareC < 100)
				BlurOperation.advanceLoading(surface, source, 106);
			surface.setClip(x, y, x + width, y + height);
			// ~spareC > -101 is spareC < 100: the progress bar shows until advanceLoading has
			// reached 100, and the map from then on.
			if (~LoadingState.spareC > -101) {
				int barHeight = 20;
				int centerX = x + width / 2;
				// The bar top sits 38 px above the vertical centre (18 plus barHeight): y 0 and
				// height 400 give barY 162.
				int barY = y + height / 2 - 18 - barHeight;
				surface.drawPolygon(x, y, width, height, -16777216, 0);
				surface.drawRect(centerX - 152, barY, 304, 34, Bzip2Tables.palette[ColorTheme.current].getRGB(), 0);
				// The fill is 3 * spareC wide from centerX - 150, so 0..100 maps to 0..300 px
				// inside the 304 px frame; at 50 it spans 150 px.
				surface.drawPolygon(centerX - 150, 2 + barY, 3 * LoadingState.spareC, 30, ProgressPalette.barColors[ColorTheme.current].getRGB(), 0);
				EntityUpdater.largeObjectArray.drawCentered(barY + barHeight, BlurOperation.colours[ColorTheme.current].getRGB(), ClientRuntimeException.textTable.getString(25, FlagStore.language), centerX, -119, -1);
			} else {
				// The view is centred on (activeLevel, centerY) with half-extents width/zoom and
				// height/zoom: width 400 at zoom 2 gives left = activeLevel - 200 and right =
				// activeLevel + 200. top takes the larger y and bottom the smaller.
				int left = LevelState.activeLevel - (int) (width / CameraZoomState.zoom);
				int top = MapView.centerY + (int) (height / CameraZoomState.zoom);
				int right = LevelState.activeLevel + (int) (width / CameraZoomState.zoom);
				int bottom = -(int) (height / CameraZoomState.zoom) + MapView.centerY;
				// These shared fields hold the same view as full extents, 2 * height / zoom and 2
				// * width / zoom, with top and left at the lower edges.
				MapViewport.height = (int) (height * 2 / CameraZoomState.zoom);
				int unused = -12 / ((-60 - i) / 51);
				MapWidthState.width = (int) (2 * width / CameraZoomState.zoom);
				MapTopState.top = MapView.centerY - (int) (height / CameraZoomState.zoom);
				MapLeftState.left = -(int) (width / CameraZoomState.zoom) + LevelState.activeLevel;
				// World bounds are shifted by the camera origin; the screen rectangle is one pixel
				// taller than the clip.
				CameraZoomState.setBounds(left + CameraZoomState.originX, top + CameraZoomState.originY, right + CameraZoomState.originX, bottom + CameraZoomState.originY, x, y, width + x, y + 1 + height);
				CameraZoomState.render(surface);
				LinkedList labels = CameraZoomState.collectLabels(surface);
				MapLabels.draw(surface, (byte) 126, 0, labels, 0);
				// While flash cycles remain, ticks drop by one per frame; at 0 one cycle is used
				// up and ticks restart at 20, so each later cycle lasts 20 frames.
				if (PaletteTable.flashCycles > 0) {
					FlashTimer.ticks--;
					if (FlashTimer.ticks == 0) {
						PaletteTable.flashCycles--;
						FlashTimer.ticks = 20;
					}
				}
				if (Display.showFps) {
					// Labels are right-aligned 5 px in from the right edge, the first 8 px above
					// the bottom, and each following line sits 15 px higher.
					int labelX = -5 + (x + width);
					int labelY = -8 + (height + y);
					Fonts.small.drawRightAligned("Fps:" + FrameStats.flagValue, (byte) 95, -1, 16776960, labelY, labelX);
					labelY -= 15;
					Runtime runtime = Runtime.getRuntime();
					// Used heap is total minus free memory, converted from bytes to KB.
					int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					int memColor = 16776960;
					// The colour changes once usage exceeds 65536 KB, i.e. 64 MB.
					if (usedKb > 65536)
						memColor = 16711680;
					Fonts.small.drawRightAligned("Mem:" + usedKb + "k", (byte) 97, -1, memColor, labelY, labelX);
					labelY -= 15;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vb.A(" + y + ',' + x + ',' + height + ',' + (source != null ? "{...}" : "null") + ',' + (surface != null ? "{...}" : "null") + ',' + i + ',' + width + ')');
		}
	}

	public void postProcess(int i) {
		// With context -122, decodeOpcode clears pairs and counts one opcode; -120 matches no
		// branch, so the null stream is never read.
		if (i != -2)
			decodeOpcode(-122, -120, null);
		postCount++;
		if (name == null)
			name = altName;
	}

	/**
	 * Keeps the low 8 bits: -1 gives 255 and 300 gives 44. Any i other than 2 also sets stateFlag
	 * to -126.
	 */
	public static int toUnsignedByte(int value, int i) {
		try {
			if (i != 2)
				stateFlag = -126;
			maskCount++;
			return 0xff & value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vb.G(" + value + ',' + i + ')');
		}
	}

	public static DrawEntry getEntry(byte b, int index) {
		try {
			lookupCount++;
			// ~index > ~first means index < first and ~index < ~last means index > last, so only
			// first..last inclusive passes, and only while EntryRange.active.
			if (!EntryRange.active || ~index > ~EntryRangeStart.first || ~index < ~VersionStore.last)
				return null;
			if (b != 60)
				return null;
			// The index is rebased to first: first 100 and index 103 read entries[3].
			return Registry.entries[-EntryRangeStart.first + index];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vb.F(" + b + ',' + index + ')');
		}
	}

	/**
	 * Each ~opcode == -(n + 1) test means opcode == n. Opcode 1 reads altName and 2 reads name; 5
	 * and 15 skip an unsigned short, 6, 7 and 9 skip a byte, 12 skips an int and 17 sets
	 * defaultValue. Opcode 8 and any opcode not listed read nothing.
	 */
	public void decodeOpcode(int context, int opcode, Stream stream) {
		try {
			if (context != 18927)
				pairs = null;
			opcodeCount++;
			if (~opcode != -2) {
				if (~opcode == -3)
					name = stream.readText((byte) -121);
				else {
					if (~opcode == -4) {
						// The row count is one unsigned byte, so at most 255 rows; every block
						// replaces the array instead of appending to it.
						int count = stream.readUnsignedByte(-52);
						triples = new int[count][3];
						for (int index = 0; ~index > ~count; index++) {
							triples[index][0] = stream.readUnsignedShort((byte) 48);
							triples[index][1] = stream.readInt(IntMath.combine(context, 18390));
							triples[index][2] = stream.readInt(IntMath.combine(context, 18390));
						}
						return;
					}
					if (~opcode == -5) {
						int count = stream.readUnsignedByte(-4);
						triplesB = new int[count][3];
						for (int index = 0; ~index > ~count; index++) {
							triplesB[index][0] = stream.readUnsignedShort((byte) 48);
							triplesB[index][1] = stream.readInt(IntMath.combine(context, 18390));
							triplesB[index][2] = stream.readInt(3641);
						}
						return;
					}
					if (~opcode == -6)
						stream.readUnsignedShort((byte) 48);
					else if (opcode != 6) {
						if (opcode == 7)
							stream.readUnsignedByte(-15);
						else if (~opcode != -9) {
							if (~opcode == -10)
								stream.readUnsignedByte(-43);
							else {
								if (~opcode == -11) {
									int count = stream.readUnsignedByte(context ^ 0xFFFFB66F);
									intValues = new int[count];
									for (int index = 0; index < count; index++)
										intValues[index] = stream.readInt(3641);
									return;
								}
								if (~opcode != -13) {
									if (opcode == 13) {
										int count = stream.readUnsignedByte(context - 18985);
										shortValues = new int[count];
										for (int index = 0; ~count < ~index; index++)
											shortValues[index] = stream.readUnsignedShort((byte) 48);
										return;
									}
									if (opcode == 14) {
										int count = stream.readUnsignedByte(-89);
										pairs = new int[count][2];
										for (int index = 0; ~count < ~index; index++) {
											pairs[index][0] = stream.readUnsignedByte(context - 19031);
											pairs[index][1] = stream.readUnsignedByte(-36);
										}
										return;
									}
									if (opcode == 15)
										stream.readUnsignedShort((byte) 48);
									else if (opcode != 17) {
										if (~opcode == -19) {
											int count = stream.readUnsignedByte(-85);
											valuesA = new int[count];
											keysA = new int[count];
											extrasA = new int[count];
											namesA = new String[count];
											for (int index = 0; ~index > ~count; index++) {
												keysA[index] = stream.readInt(context - 15286);
												valuesA[index] = stream.readInt(3641);
												extrasA[index] = stream.readInt(3641);
												namesA[index] = stream.readString(false);
											}
											return;
										}
										if (opcode == 19) {
											int count = stream.readUnsignedByte(-47);
											keysB = new int[count];
											valuesB = new int[count];
											extrasB = new int[count];
											namesB = new String[count];
											for (int index = 0; count > index; index++) {
												keysB[index] = stream.readInt(3641);
												valuesB[index] = stream.readInt(IntMath.combine(context, 18390));
												extrasB[index] = stream.readInt(3641);
												namesB[index] = stream.readString(false);
											}
											return;
										}
										// Opcode 249 carries count entries, each a type byte (1
										// means string, anything else int), a medium key, then the
										// value.
										if (~opcode == -250) {
											int count = stream.readUnsignedByte(-31);
											if (table == null) {
												// Capacity is derived from the count of the first
												// 249 block only.
												int capacity = HashUtil.roundUpPowerOfTwo(count, 20867);
												table = new HashTable(capacity);
											}
											for (int entry = 0; ~count < ~entry; entry++) {
												boolean isString = stream.readUnsignedByte(-49) == 1;
												int key = stream.readMedium(false);
												Node node;
												if (!isString)
													node = new IntNode(stream.readInt(context - 15286));
												else
													node = new StringNode(stream.readString(false));
												table.put(node, key, 1);
											}
											return;
										}
									} else
										defaultValue = stream.readUnsignedShort((byte) 48);
								} else
									stream.readInt(3641);
							}
						}
					} else
						stream.readUnsignedByte(-20);
				}
			} else
				altName = stream.readText((byte) -121);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vb.E(" + context + ',' + opcode + ',' + (stream != null ? "{...}" : "null") + ')');
		}
	}
}
