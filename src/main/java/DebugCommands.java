/*
 * Holds the developer console command handler plus a few small client helpers. handleCommand
 * compares a typed command against fixed keywords, changes shared static flags in other classes
 * and reports through ChatCounter.showMessage. When the client state is 30 it also forwards the
 * raw command text to the server. The helpers build a 65536-entry HSL colour table in
 * PaletteHolder.palette, clamp an int, pick an animation frame for a PlayerEntity, replace
 * substrings and refresh a timed cache entry. Most methods bump their own static call counter, and
 * several rethrow runtime failures through ExceptionWrapper.wrap, tagged with a label and their
 * arguments.
 */
import java.awt.Rectangle;

public class DebugCommands extends FlagHolder {

	public static int commandCount;
	public String pendingText;
	public static EntryPool entryPool;
	public int lastIndex = -1;
	public int offset;

	public String statusText;

	public static int counter = 0;
	public static int paletteCallCount;
	public static int touchCallCount;
	/**
	 * One hundred Rectangle objects are filled in by the static block below; reset and
	 * handleCommand can set this array to null afterwards.
	 */
	public static Rectangle[] rectangles = new Rectangle[100];
	public static int selectFrameCallCount;
	public static int clampCallCount;
	public static int entryCallCount;
	public static int replaceCallCount;

	static {
		for (int i = 0; i < 100; i++) {
			rectangles[i] = new Rectangle();
		}
	}

	/**
	 * Returns null whenever i1 is -39 or more. For smaller values it counts the call and returns
	 * the shared FlagHolder.rectDrawers entry indexed by this object's id.
	 */
	public RectDrawer getEntry(byte i1) {
		try {
			if (i1 >= -39) {
				return null;
			}
			entryCallCount++;
			return FlagHolder.rectDrawers[id];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bj.K(" + i1 + ')');
		}
	}

	/**
	 * Drops the shared entry pool and the rectangle array; the argument only affects the label of
	 * a wrapped exception.
	 */
	public static void reset(int i1) {
		try {
			entryPool = null;
			if (i1 <= 26) {
				entryPool = null;
			}
			rectangles = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bj.L(" + i1 + ')');
		}
	}

	/**
	 * Builds the table only while PaletteHolder.palette is null, so repeated calls after the first
	 * just count. The array is allocated before the optional nested call, so that call sees a
	 * non-null table and returns at once. The exponent d is drawn from roughly 0.685 to 0.715, so
	 * each build gets a slightly different gamma.
	 */
	public static void buildPalette(byte i) {
		try {
		paletteCallCount++;
		if (PaletteHolder.palette == null) {
		    PaletteHolder.palette = new int[65536];
		    double d = (Math.random() * 0.03D - 0.015D) + 0.7D;
		    int index = 0;
		    if (i != -95) {
		        buildPalette((byte) 58);
		    }

		    // HSL to RGB table: hue and saturation come from the upper bits, lightness from the low 7 bits
		    for (int k1 = 0; k1 < 512; ++k1) {
		      // The top six bits of k1 select one of 64 hue steps, offset by half a step (1/128).
		      double d1 = ((double) (k1 >> 3) / 64.0D) + 0.0078125D;
		      // The low three bits of k1 select saturation in eighths, offset by 1/16, so
		      // saturation ranges from 0.0625 to 0.9375.
		      double d2 = ((double) (k1 & 7) / 8.0D) + 0.0625D;

		      for (int k2 = 0; k2 < 128; ++k2) {
		        double d3 = (double) k2 / 128.0D;
		        double d4 = d3;
		        double d5 = d3;
		        double d6 = d3;

		        if (d2 != 0.0D) {
		          double d7;
		          if (d3 < 0.5D) {
		            // d7 and d8 are the usual two HSL helper values q and p. With lightness 0,
		            // both are 0, so every channel is 0 and the entry is black.
		            d7 = d3 * (1.0D + d2);
		          } else {
		            d7 = d3 + d2 - d3 * d2;
		          }

		          double d8 = 2.0D * d3 - d7;
		          // Red samples the hue shifted by +1/3, green the hue itself and blue the hue
		          // shifted by -1/3, each wrapped back into 0..1.
		          double d9 = d1 + 0.3333333333333333D;

		          if (d9 > 1.0D) {
		            --d9;
		          }

		          double d10 = d1;
		          double d11 = d1 - 0.3333333333333333D;

		          // The four bands follow the standard hue-to-channel ramp: rising below 1/6, flat
		          // at q up to 1/2, falling up to 2/3, and p beyond.
		          if (d9 * 6.0D < 1.0D) {
		            d4 = d8 + (d7 - d8) * 6.0D * d9;
		          } else if (d9 * 2.0D < 1.0D) {
		            d4 = d7;
		          } else if (d9 * 3.0D < 2.0D) {
		            d4 = d8 + (d7 - d8) * (0.6666666666666666D - d9) * 6.0D;
		          } else {
		            d4 = d8;
		          }

		          if (d11 < 0.0D) {
		            ++d11;
		          }

		          if (d10 * 6.0D < 1.0D) {
		            d5 = d8 + (d7 - d8) * 6.0D * d10;
		          } else if (d10 * 2.0D < 1.0D) {
		            d5 = d7;
		          } else if (d10 * 3.0D < 2.0D) {
		            d5 = d8 + (d7 - d8) * (0.6666666666666666D - d10) * 6.0D;
		          } else {
		            d5 = d8;
		          }

		          if (d11 * 6.0D < 1.0D) {
		            d6 = d8 + (d7 - d8) * 6.0D * d11;
		          } else if (d11 * 2.0D < 1.0D) {
		            d6 = d7;
		          } else if (d11 * 3.0D < 2.0D) {
		            d6 = d8 + (d7 - d8) * (0.6666666666666666D - d11) * 6.0D;
		          } else {
		            d6 = d8;
		          }
		        }

		        // Raising each channel (0..1) to the random exponent below 1 brightens the mid
		        // tones before scaling to 0..256.
		        d4 = Math.pow(d4, d);
		        d5 = Math.pow(d5, d);
		        d6 = Math.pow(d6, d);
		        int red = (int) (d4 * 256.0D);
		        int green = (int) (d5 * 256.0D);
		        int blue = (int) (d6 * 256.0D);

		        // Packs the channels as 0xRRGGBB with blue in the low byte.
		        int rgb = blue + (green << 8) + (red << 16);

		        PaletteHolder.palette[index++] = rgb;
		      }
		    }
		}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bj.I(" + i + ')');
		}
	}

	/**
	 * Returns i3 whenever i1 is below i3. Otherwise it caps i at i1 but does not raise it to i3.
	 * For example, (i=50, i1=40) gives 40, (i=5, i1=40, i3=10) gives 5, and (i1=5, i3=10) gives
	 * 10. A false b first runs handleCommand with a null command and 29.
	 */
	public static int clamp(boolean b, int i, int i1, int i3) {
		try {
			if (!b) {
				handleCommand(null, false, 29);
			}
			clampCallCount++;
			if (i1 < i3) {
				return i3;
			}
			return i >= i1 ? i1 : i;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bj.O(" + b + ',' + i + ',' + i1 + ',' + i3 + ')');
		}
	}

	/**
	 * Starts from baseFrame, and an inactive entity always gets overrideValue. Otherwise
	 * emoteDuration is compared with eight fields of sequence 4. A match in the first group of
	 * four gives normalFrame, and the first group wins if both match. A match only in the second
	 * group gives altFrame.
	 */
	public static int selectFrame(PlayerEntity e, byte i) {
		try {
			selectFrameCallCount++;
			int selectedFrame = e.baseFrame;
			AnimationData d = e.getSequence(4);
			if (i != 72) {
				entryPool = null;
			}
			if (e.inactive) {
				selectedFrame = e.overrideValue;
			} else if ((d.ambientSoundIdO == e.emoteDuration) || (d.ambientSoundIdG == e.emoteDuration) || (d.ambientSoundIdK == e.emoteDuration) || (d.ambientVariant == e.emoteDuration)) {
				selectedFrame = e.normalFrame;
			} else if ((d.mapSceneId == e.emoteDuration) || (d.ambientSoundIdF == e.emoteDuration) || (d.ambientSoundIdA == e.emoteDuration) || (d.ambientSoundIdB == e.emoteDuration)) {
				selectedFrame = e.altFrame;
			}

			return selectedFrame;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bj.H(" + (e != null ? "{...}" : "null") + ',' + i + ')');
		}
	}

	/**
	 * Replaces each occurrence of s2 with s. Searching resumes just past the inserted text, so a
	 * replacement that contains s2 is not rescanned. For example, "aXbX" with X to YY finds index
	 * 1, giving "aYYbX", then searches from 3, finds 4 and returns "aYYbYY". An i of -87 or more
	 * first builds the palette.
	 */
	public static String replaceAll(String str, int i, String s, String s2) {
		if (i >= -87) {
			buildPalette((byte) 6);
		}
		replaceCallCount++;
		int idx = str.indexOf(s2);
		while (idx != -1) {
			str = str.substring(0, idx) + s + str.substring(idx + s2.length());
			idx = str.indexOf(s2, idx + s.length());
		}

		return str;

	}

	/**
	 * Stores i2 as the override for slot i1. It then pushes the cached TimedNode for i1 to expire
	 * 500 ticks from the current monotonic time, creating and inserting that node when none
	 * exists.
	 */
	public static void touchEntry(byte i, int i1, int i2) {
		try {
			touchCallCount++;
			NameLookup.overrides[i1] = i2;
			if (i != 59) {
				replaceAll(null, 61, null, null);
			}
			TimedNode entry = (TimedNode) EntryCache.entries.get(i1, (byte) -30);
			if (entry != null)
				entry.expiry = TimeClock.monotonicTime(i ^ 0x4d) + 500;
			else {
				entry = new TimedNode(TimeClock.monotonicTime(81) + 500);
				EntryCache.entries.put(entry, i1, i - 58);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bj.N(" + i + ',' + i1 + ',' + i2 + ')');
		}
	}

	/**
	 * commandCount grows on every call, even when the gate below rejects the command. An i other
	 * than 10 drops the rectangle array.
	 */
	public static void handleCommand(String command, boolean josOverride, int i) {
		commandCount++;
		if (i != 10) {
			rectangles = null;
		}
		// Commands run only when BitReverser.resetValue is non-zero or rotationCount is at least
		// 2.
		if (BitReverser.resetValue != 0 || SceneObjectDefinition.rotationCount >= 2) {
			// Sits outside the try so its exception reaches the caller instead of the "Whoops"
			// message.
			if (command.equalsIgnoreCase("errortest")) {
				throw new RuntimeException();
			}
			// Each keyword is tested independently with no else, so one string can trigger several
			// blocks. equalsIgnoreCase checks ignore case, but equals and startsWith checks are
			// case-sensitive.
			try {
				if (command.equalsIgnoreCase("fpson")) {
					Display.showFps = true;
				}
				if (command.equalsIgnoreCase("fpsoff")) {
					Display.showFps = false;
				}
				if (command.equalsIgnoreCase("cls")) {
					ConfigIndexSub1.lastState = 0;
					LruCache.clearCount = 0;
				}
				if (command.equalsIgnoreCase("cleartext")) {
					TrigTables.textBuffer.clear(i ^ 0x7e);
				}
					if (command.equalsIgnoreCase("gc")) {
						ConnectionFlags.setFlags(i - 8);
						for (int pass = 0; pass < 10; pass++)
							System.gc();
						Runtime runtime = Runtime.getRuntime();
						// Used heap in kilobytes: (totalMemory - freeMemory) / 1024 after ten
						// collection requests.
						int memory = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						ChatCounter.showMessage(-123, "mem=" + memory + "k");
					}

					// Reports used memory before and after PaletteTable.clearPalettes, forcing
					// collection around both measurements.
					if (command.equalsIgnoreCase("compact")) {
						ConnectionFlags.setFlags(2);
						for (int pass = 0; pass < 10; pass++)
							System.gc();
						Runtime runtime = Runtime.getRuntime();
						int memory = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						ChatCounter.showMessage(-125, "Memory before cleanup=" + memory + "k");
						PaletteTable.clearPalettes(-26);
						ConnectionFlags.setFlags(2);
						for (int pass = 0; pass < 10; pass++)
							System.gc();
						memory = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						ChatCounter.showMessage(-113, "Memory after cleanup=" + memory + "k");
					}
				
				if (command.equalsIgnoreCase("pcachesize")) {
					ChatCounter.showMessage(-11, "Number of player models in cache:"+ PlayerModelCache.countModels(30));
				}

					// State 30 shuts the connection down, state 25 only flags a drop request, and
					// other states do nothing.
					if (command.equalsIgnoreCase("clientdrop")) {
						if (Npc.clientState == 30)
							ConnectionHolder.shutdown(i ^ 0x3e531652);
						else if (Npc.clientState == 25)
							DropState.clientDropRequested = true;
					}
					if (command.equalsIgnoreCase("clientjs5drop")) {
						VerticalGradientOperation.requester.close(0);
					}
					if (command.equalsIgnoreCase("serverjs5drop")) {
						VerticalGradientOperation.requester.sendClose(339);
					}

					if (command.equalsIgnoreCase("breakcon")) {
						SceneRenderer.sceneState.setActive(false);
						ConnectionHolder.connection.open(i ^ 0x40f5);
						VerticalGradientOperation.requester.flush(true);
					}

					if (command.equalsIgnoreCase("rebuild")) {
						Loader.refreshMapFlags((byte) 61);
						TileEntry.refreshCollision(false);
					}
					if (command.equalsIgnoreCase("wm1")) {
						EntityRenderer.refreshEntityState(1, (byte) 96, false, -1, -1);
					}
					if (command.equalsIgnoreCase("wm2")) {
						EntityRenderer.refreshEntityState(2, (byte) 97, false, -1, -1);
					}
					if (command.equalsIgnoreCase("wm3")) {
						EntityRenderer.refreshEntityState(3, (byte) 114, false, 768, 1024);
					}
					if (command.equalsIgnoreCase("tk0")) {
						AreaBounds.resetState(0, (byte) -117);
						DisplayOptions.mode = 0;
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 97);
						LruCache.dirty = false;
					}
					if (command.equalsIgnoreCase("tk1")) {
						AreaBounds.resetState(1, (byte) -117);
						DisplayOptions.mode = 1;
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 103);
						LruCache.dirty = false;
					}
					if (command.equalsIgnoreCase("tk2")) {
						AreaBounds.resetState(2, (byte) -117);
						DisplayOptions.mode = 2;
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 93);
						LruCache.dirty = false;
					}
					if (command.equalsIgnoreCase("tk3")) {
						AreaBounds.resetState(3, (byte) -117);
					}
					if (command.equalsIgnoreCase("ot")) {
						OverlayState.hidden = !OverlayState.hidden;
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 90);
						LruCache.dirty = false;
						Loader.refreshMapFlags((byte) 99);
					}
					if (command.equalsIgnoreCase("gb")) {
						GroundState.groundToggle = !GroundState.groundToggle;
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 126);
						LruCache.dirty = false;
						Loader.refreshMapFlags((byte) 86);
					}
					// The numeric argument starts after the eight-character prefix; a bad number
					// throws and ends in the "Whoops" message.
					if (command.startsWith("shadows ")) {
						SceneDetail.level = MouseHandler.lookupName(command.substring(8), i);
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 107);
						LruCache.dirty = false;
						Loader.refreshMapFlags((byte) 118);
					}
					// substring(6) skips one character after "setba", so "setba 5" reads "5".
					if (command.startsWith("setba")) {
						ZoomState.zoom = MouseHandler.lookupName(command.substring(6), 10);
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 114);
						LruCache.dirty = false;
					}
					if (command.startsWith("setparticles")) {
						ParticleSettings.setParticles(MouseHandler.lookupName(command.substring(13), i), true);
						MessageHandler.applyUpdate(SceneRenderer.sceneState, (byte) 114);
						LruCache.dirty = false;
					}
					
					if (command.startsWith("fps ") && BitReverser.resetValue != 0) {
						FpsSettings.setFps(26029, MouseHandler.lookupName(command.substring(4), 10));
					}
					if (command.startsWith("rect_debug")) {
						Loader.frameCounter = MouseHandler.lookupName(command.substring(10).trim(), 10);
						ChatCounter.showMessage(i - 131, "rect_debug=" + Loader.frameCounter);
					}
					if (command.equalsIgnoreCase("qa_op_test")) {
						QaState.qaOpTest = true;
					}
					if (command.equalsIgnoreCase("clipcomponents")) {
						RenderOptions.clipText = !RenderOptions.clipText;
						ChatCounter.showMessage(i ^ 0xffffff88, "clipcomponents=" + RenderOptions.clipText);
					}

					// Asks for the opposite of the renderer's current dirty state. The success
					// message reflects the state before the toggle.
					if (command.startsWith("bloom")) {
						boolean bloomActive = Display.renderer.isDirty();
						if (HashTable.setAppletActive(!bloomActive, -13981)) {
							if (bloomActive)
								ChatCounter.showMessage(99, "Bloom disabled");
							else
								ChatCounter.showMessage(-112, "Bloom enabled");
						} else
							ChatCounter.showMessage(-117, "Failed to enable bloom");
					}
					if (command.equalsIgnoreCase("tween")) {
						if (!LocAnimator.forceUpdate) {
							LocAnimator.forceUpdate = true;
							ChatCounter.showMessage(i + 110, "Forced tweening ENABLED!");
						} else {
							LocAnimator.forceUpdate = false;
							ChatCounter.showMessage(91, "Forced tweening disabled.");
						}
					}
					if (command.equalsIgnoreCase("shiftclick")) {
						if (!ShiftClickState.shiftClick) {
							ChatCounter.showMessage(-119, "Shift-click ENABLED!");
							ShiftClickState.shiftClick = true;
						} else {
							ChatCounter.showMessage(i - 131, "Shift-click disabled.");
							ShiftClickState.shiftClick = false;
						}
					}

					if (command.equalsIgnoreCase("getcgcoord")) {
						// Java uses only the low five bits of each shift distance, so these large
						// constants act as small right shifts of the fine coordinates.
						ChatCounter.showMessage(7, "x:" + (LocalPlayerHolder.localPlayer.fineX >> -194235833) + " z:" + (LocalPlayerHolder.localPlayer.fineY >> 385637191));
					}
					if (command.equalsIgnoreCase("getheight")) {
						ChatCounter.showMessage(-122, "Height: " + ImageSource.paletteTables[CacheRegistry.plane].getHeight(LocalPlayerHolder.localPlayer.fineX >> -1644186905, LocalPlayerHolder.localPlayer.fineY >> 772270183));
					}
					if (command.equalsIgnoreCase("resetminimap")) {
						CacheStore.minimap.setZoom(0);
						CacheStore.minimap.refresh((byte) -98);
						MinimapCache.reset(i ^ 0x1c);
						TileEntry.refreshCollision(false);
					}

					// Any command beginning with "mc" lands here. The count after the third
					// character is forced into 1..4, so "mc 9" gives 4 and "mc 0" gives 1. Text
					// that is not a number throws into the catch below.
					if (command.startsWith("mc")) {
						if (Display.renderer.isBusy()) {
							int cores = Integer.parseInt(command.substring(3));
							if (cores >= 1) {
								if (cores > 4)
									cores = 4;
							} else
								cores = 1;
							CacheHolder.renderCores = cores;
							Display.renderer.setAnisotropy(CacheHolder.renderCores);
							Display.renderer.setBlendMode(0);
							ChatCounter.showMessage(-120, "Render cores now: " + CacheHolder.renderCores);
						} else
							ChatCounter.showMessage(34, "Current toolkit doesn't support multiple cores");
					}
					if (command.startsWith("cachespace")) {
						ChatCounter.showMessage(i ^ 0xffffff80, "I(s): " + PrimaryCodec.reverser.getFreeSlots(-128) + "/" + PrimaryCodec.reverser.getCapacity((byte) 76));
						ChatCounter.showMessage(28, "I(m): " + SecondaryCodec.reverser.getFreeSlots(i - 127) + "/" + SecondaryCodec.reverser.getCapacity((byte) 46));
						ChatCounter.showMessage(75, "O(s): " + ImageCache.lruCache.getUsed((byte) 89) + "/" + ImageCache.lruCache.getMax(false));
					}
					if (command.equalsIgnoreCase("getcamerapos")) {
						// Each coordinate is shown as a block number (right shift) and an offset
						// inside a 64-unit block (& 0x3f), followed by the tile value minus the
						// camera height.
						ChatCounter.showMessage(-122, "Pos: " + CacheRegistry.plane + "," + (MapBaseX.unusedCount + (OpacitySettings.cameraExOffset >> -379024153) >> 390599110) + "," + (MapBaseY.offsetY + (CameraPitch.cameraXOffset >> 1295412807) >> -1931997306) + "," + (MapBaseX.unusedCount + (OpacitySettings.cameraExOffset >> 432717639) & 0x3f) + "," + (MapBaseY.offsetY + (CameraPitch.cameraXOffset >> -1050345913) & 0x3f) + " Height: " + (TileValues.getTileValue(CacheRegistry.plane, OpacitySettings.cameraExOffset, 0, CameraPitch.cameraXOffset) - CameraElevation.cameraZOffset));
						ChatCounter.showMessage(-122, "Look: " + CacheRegistry.plane + "," + (CharTable.tileX + MapBaseX.unusedCount >> -1015482042) + "," + (TargetTile.resetValue + MapBaseY.offsetY >> -1688881306) + "," + (CharTable.tileX + MapBaseX.unusedCount & 0x3f) + "," + (TargetTile.resetValue + MapBaseY.offsetY & 0x3f) + " Height: " + (TileValues.getTileValue(CacheRegistry.plane, CharTable.tileX, 0, TargetTile.resetValue) - ModelCacheEntry.heightBase));
					}
					if (command.equals("showocc")) {
						RetryState.occlusionEnabled = !RetryState.occlusionEnabled;
						Loader.refreshMapFlags((byte) 91);
					}
					if (command.equals("renderprofile") || command.equals("rp")) {
						ArchiveHolder2.renderProfile = !ArchiveHolder2.renderProfile;
						Display.renderer.setDepthTest(ArchiveHolder2.renderProfile);
						BackupDirectionTable.refresh(-101);
					}
					if (command.equals("nonpcs")) {
						TrigTables.npcsHidden = !TrigTables.npcsHidden;
					}
					if (command.equals("autoworld")) {
						StateUpdater.updateState(0);
					}
					if (command.equals("heap")) {
						ChatCounter.showMessage(i - 129, "Heap: " + HeightSettings.tileSize + "MB");
					}
					
					if (command.equals("savevarcs")) {
						SceneryDefinition.flushPersistentData(i + 11658);
					}
					if (command.equals("scramblevarcs")) {
						// Only slots flagged in CollisionMap.flagArray are changed, each to a
						// random value from -99998 to 99998, and then the data is flushed.
						for (int index = 0; index < VarpStore.values.length; index++) {
							if (CollisionMap.flagArray[index]) {
								VarpStore.values[index] = (int) (99999.0 * Math.random());
								if (Math.random() > 0.5)
									VarpStore.values[index] *= -1;
							}
						}
						SceneryDefinition.flushPersistentData(11668);
					}

					if (command.equals("showcolmap")) {
						MemoryCache.simpleMinimap = true;
						TileEntry.refreshCollision(false);
					}
					if (command.equals("hidecolmap")) {
						MemoryCache.simpleMinimap = false;
						TileEntry.refreshCollision(false);
					}
					if (command.equals("resetcache")) {
						ParticleEmitter.clearCaches(-19093);
					}
					if (command.equals("profilecpu")) {
						ChatCounter.showMessage(16, "" + Compression.measureCpu((byte) 94) + "ms");
					}
					if (command.startsWith("cpuusage")) {
						// Reads the value after "cpuusage " and silently ignores anything outside
						// 0..4.
						int usage = Integer.parseInt(command.substring(9));
						if (usage >= 0 && usage <= 4)
							QualityState.defaultStep = usage;
					}


					// In state 30 every accepted command, recognised or not, is sent as packet
					// 113. The packet carries a length byte equal to the command length plus two,
					// a 0/1 byte for josOverride, and the command string. A failure in an earlier
					// block skips the send.
					if (Npc.clientState == 30) {
					    FlusherB.index++;
					    OutgoingPackets.outStream.sendPacket(113, -2);
					    OutgoingPackets.outStream.writeByte(2 + command.length(), (byte) -100);

					    if (josOverride == false) {
					        OutgoingPackets.outStream.writeByte(0, (byte) -108);
					    } else {
					        OutgoingPackets.outStream.writeByte(1, (byte) -108);
					    }

					    OutgoingPackets.outStream.writeString(command, false);
					}
			} catch (Exception exception) {
				// Any exception from the commands above, including a bad number or a missing
				// object, is shown as this one generic message.
				ChatCounter.showMessage(-15, "Whoops, something went wrong.");
			}
		}
}
}
