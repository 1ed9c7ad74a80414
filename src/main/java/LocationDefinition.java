/**
 * Holds one decoded location definition and the static helpers that work on it. decodeOpcodes
 * reads a stream of opcode records into the fields through readOpcode. The decoded ids then drive
 * getModel or getModelWithOverrides, which share GameCaches.modelCache, and isActiveAt, which
 * tests the config and map ranges against VarpStore or bit fields. computeBounds folds the opcode
 * 15 pairs into min and max bounds. The static helpers place objects on tiles, blend packed
 * colours and interpolate sampled heights. Each method counts its calls in a static counter and
 * rethrows runtime errors through ExceptionWrapper, tagged with its arguments.
 */
public class LocationDefinition extends CacheableNode {
	public static int modelLookupCount = 0;
	public static int matchCount = 0;
	public int iconId;
	public boolean flagB;
	public int heightScale;
	public int widthScale;
	public int offsetX;
	public int secondaryMapId = -1;
	public int tintValue;
	public int lightness;
	public String description;
	public boolean blendable;
	public int modelIdAlt;
	public int sizeCategory;
	public int offsetY;
	public int primaryMapId;
	public int startMinutes;
	public int modelId;
	public String[] actions;
	public int maxFrame;
	public int endMinutes;
	public int maxHeight;
	public static int modelFetchCount = 0;
	public int minFrame;
	public static int readCount = 0;
	public int animationId;
	public int minHeight = Integer.MAX_VALUE;
	public int secondaryConfigId;
	public boolean flagA;
	public static int conditionCheckCount = 0;
	public String name;
	public int primaryConfigId;
	public static int resetMarker = 0;
	public int minOffset;
	public static int parseCount = 0;
	public static int updateCount = 0;
	public int flags;
	public int[] offsets;
	public boolean visible;
	public int maxOffset;
	public static int getterCount = 0;
	public static int availabilityCount = 0;
	public static int defaultFlag;
	public static int interpolateCount = 0;
	public static int blendCount = 0;

	public static boolean matchesState(int marker, CacheHandle handle) {
		try {
			matchCount++;
			// The client code is checked only for markers of -95 or below; any other marker
			// returns true at once.
			if (marker <= -95) {
				if (handle.clientCode != 205)
					return false;
				ClipGrid.maxLight = 250;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "li.D(" + marker + ','
					+ (handle != null ? "{...}" : "null") + ')');
		}
	}

	public Rasterizer2 getModel(boolean resetHeight, CollisionMap collisionMap, boolean alternate) {
		try {
			modelLookupCount++;
			int modelId = alternate ? modelIdAlt : this.modelId;
			if (resetHeight)
				minHeight = -42;
			// Java uses only the low five bits of a shift count, so this shifts slotIndex left by
			// 29 above the 16-bit model id read by opcode 1 or 2.
			int cacheKey = collisionMap.slotIndex << -1127725443 | modelId;
			Rasterizer2 model = ((Rasterizer2) GameCaches.modelCache.get(cacheKey, 0));
			if (model != null)
				return model;
			// A null return means the archive file is not ready yet, so callers can ask again
			// later; nothing is cached in that case.
			if (!AssetStore.archive.isFileReady(modelId, 124))
				return null;
			CursorImage texture = CursorImage.load(AssetStore.archive, modelId, 0);
			if (texture != null) {
				model = collisionMap.loadTexture(texture, true);
				// The model is cached only when the texture loaded, so a failed load is tried
				// again on the next call.
				GameCaches.modelCache.put((byte) 13, model, cacheKey);
			}
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"li.E(" + resetHeight + ',' + (collisionMap != null ? "{...}" : "null") + ','
							+ alternate + ')');
		}
	}

	public void computeBounds(byte marker) {
		if (offsets != null) {
			// offsets holds height and offset pairs, so the loop steps by two; the complemented
			// test is just index < offsets.length.
			for (int index = 0; ~index > ~offsets.length; index += 2) {
				if (minHeight > offsets[index])
					minHeight = offsets[index];
				if (offsets[index] > maxHeight)
					maxHeight = offsets[index];
				// The complemented comparisons mean offsets[index + 1] < minOffset here and
				// offsets[index + 1] > maxOffset below; the constructor's MAX and MIN sentinels
				// make the first pair set all four bounds.
				if (~offsets[index + 1] > ~minOffset)
					minOffset = offsets[index + 1];
				if (~maxOffset > ~offsets[index + 1])
					maxOffset = offsets[index + 1];
			}
		}
		updateCount++;
		if (marker != 125)
			getModelWithOverrides(null, -24);
	}

	public static void placeOnTile(int plane, int x, int y, int height, PositionedClipGrid object) {
		// Tiles are 128 units wide and +64 centres the object, so tile x = 3 gives positionX 448.
		object.positionX = (x << 7) + 64;
		object.positionZ = height;
		object.positionY = (y << 7) + 64;
		TileEntry tile = DefaultServer.tiles[plane][x][y];
		if (tile != null) {
			int lowest = 0;
			for (DefaultServer link = tile.objectList; link != null; link = link.next) {
				if (link.sceneObject.blocking) {
					int offset = link.sceneObject.computeOffset(131910471);
					// -32768 is skipped as a no-offset value; only offsets below zero from
					// blocking objects count, and the most negative one wins.
					if (offset != -32768 && offset < lowest)
						lowest = offset;
				}
			}
			// Only a negative result lowers the object and marks it active; otherwise positionZ
			// stays at the given height.
			if (lowest < 0) {
				object.positionZ += lowest;
				object.active = true;
			}
		}
		// The tile is created on demand so the groundObj store below always has a target.
		if (DefaultServer.tiles[plane][x][y] == null)
			ColorTween.createTile(plane, x, y);
		DefaultServer.tiles[plane][x][y].groundObj = object;
	}

	public void decodeOpcodes(int marker, Stream buffer) {
		try {
			for (;;) {
				int opcode = buffer.readUnsignedByte(-32);
				// A zero opcode ends the record; unknown opcodes are skipped by readOpcode without
				// reading any bytes.
				if (opcode == 0)
					break;
				// With marker 0 this passes 2, the only value for which readOpcode keeps
				// animationId and its readInt markers come to 3641.
				readOpcode(opcode, marker + 2, buffer);
			}
			if (marker != 0)
				modelId = -61;
			parseCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"li.L(" + marker + ',' + (buffer != null ? "{...}" : "null") + ')');
		}
	}

	public static boolean isAvailable(byte marker) {
		try {
			if (marker != 61)
				placeOnTile(62, -17, -27, -77, null);
			availabilityCount++;
			// A nonzero music state counts as available without asking the MIDI player.
			if (HitbarConfig.musicState != 0)
				return true;
			return MusicSystem.midiPlayer.isPlaying(16);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "li.B(" + marker + ')');
		}
	}

	public static int getSharedValue(byte marker) {
		try {
			getterCount++;
			if (marker <= 51)
				defaultFlag = -22;
			return StreamUtil.defaultMode;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "li.A(" + marker + ')');
		}
	}

	public static int blendHsl(int weight, boolean flag, int from, int to) {
		try {
			blendCount++;
			if (to == from)
				return from;
			// weight runs from 0 to 128, and the three channel sums shift right by 7, which
			// divides by 128.
			int inverse = 128 - weight;
			// The masks split the packed value into bits 0-6, bits 10-15 and bits 7-9, and each
			// channel is blended on its own; from light 100, to light 20 and weight 32 give
			// (96*100 + 32*20) >> 7 = 80.
			int light = (inverse * (from & 0x7f) + weight * (0x7f & to) >> -1553868601);
			int hue = (inverse * (from & 0xfc00) + weight * (0xfc00 & to) >> 793888359);
			int saturation = (inverse * (from & 0x380) + weight * (0x380 & to) >> 1886741159);
			if (!flag)
				defaultFlag = 124;
			// Masking again drops the low bits left over from blending the upper channels, so
			// channels cannot spill into each other.
			return light & 0x7f | hue & 0xfc00 | saturation & 0x380;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"li.C(" + weight + ',' + flag + ',' + from + ',' + to + ')');
		}
	}

	public boolean isActiveAt(int configId) {
		try {
			conditionCheckCount++;
			// A definition whose secondary id equals configId and which has no primary id passes
			// without any range check.
			if (secondaryConfigId == configId && primaryConfigId == -1) {
				return true;
			}

			// first range check (config value against startMinutes..endMinutes)
			int value = 0;
			// With no secondary varp, the value comes from the bit field named by primaryConfigId;
			// otherwise the whole varp value is used.
			if (secondaryConfigId == -1) {
				value = Camera.readBitField(false, primaryConfigId);
			} else {
				value = VarpStore.values[secondaryConfigId];
			}

			// Inclusive range: startMinutes <= value <= endMinutes, since ~value >= ~endMinutes
			// means value <= endMinutes.
			if (startMinutes <= value && ~value >= ~endMinutes) {
				// second range check (map value against minFrame..maxFrame)
				if (secondaryMapId == -1 && ~primaryMapId == 0) {
					return true;
				} else {
					value = 0;
					if (~secondaryMapId == 0) {
						value = Camera.readBitField(false, primaryMapId);
					} else {
						value = VarpStore.values[secondaryMapId];
					}

					// Inclusive range: minFrame <= value <= maxFrame.
					if (~value <= ~minFrame && ~maxFrame <= ~value) {
						return true;
					}

					return false;
				}
			}

			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "li.I(" + configId + ')');
		}
	}

	public static int bilinearInterpolate(int amplitude, int gridSize, int seed, int coordinate) {
		try {
			interpolateCount++;
			int cellY = coordinate / gridSize;
			// The mask works only when gridSize is a power of two; with gridSize 8 and coordinate
			// 21, cellY is 2 and fracY is 5.
			int fracY = coordinate & gridSize - 1;
			int cellX = amplitude / gridSize;
			int fracX = amplitude & gridSize - 1;
			if (seed != -11346)
				resetMarker = -83;
			// The four corners of the cell are sampled, then blended first along Y in each column
			// and then along X between the columns.
			int nw = SlotWorker.sampleHeight(seed + 24843, cellX, cellY);
			int sw = SlotWorker.sampleHeight(seed ^ 0xffffe717, cellX, cellY + 1);
			int ne = SlotWorker.sampleHeight(13497, cellX - -1, cellY);
			int se = SlotWorker.sampleHeight(13497, cellX + 1, cellY + 1);
			int wCol = Interpolator.lerp(gridSize, fracY, seed ^ 0xad02d56f, nw,
					sw);
			int eCol = Interpolator.lerp(gridSize, fracY, 1392314049, ne, se);
			return Interpolator.lerp(gridSize, fracX, 1392314049, wCol, eCol);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"li.J(" + amplitude + ',' + gridSize + ',' + seed + ',' + coordinate
							+ ')');
		}
	}

	public Rasterizer2 getModelWithOverrides(CollisionMap map, int marker) {
		try {
			modelFetchCount++;
			// 0x20000 lies above any 16-bit id, so these keys cannot collide with getModel keys
			// for the same slot; both shifts reduce to 29, so the put key equals the get key.
			int cacheKey = iconId | 0x20000 | map.slotIndex << -2144298211;
			Rasterizer2 model = ((Rasterizer2) GameCaches.modelCache.get(cacheKey, 0));
			if (model != null)
				return model;
			if (marker != -13197)
				description = null;
			// The ready check's result is not used here; CursorImage.load is tried either way.
			AssetStore.archive.isFileReady(iconId, 122);
			CursorImage texture = CursorImage.load(AssetStore.archive, iconId, 0);
			if (texture != null) {
				model = map.loadTexture(texture, true);
				GameCaches.modelCache.put((byte) 13, model, iconId | 0x20000 | map.slotIndex << 1392752189);
			}
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"li.F(" + (map != null ? "{...}" : "null") + ',' + marker + ')');
		}
	}

	public void readOpcode(int opcode, int marker, Stream buffer) {
		try {
			if (opcode != 1) {
				if (opcode != 2) {
					// The complemented tests pick opcodes: ~opcode == -4 is opcode 3, -5 is 4, -6
					// is 5, -9 is 8 and -10 is 9.
					if (~opcode == -4)
						description = buffer.readString(false);
					else if (~opcode == -5)
						widthScale = buffer.readSignedSmart(false);
					else if (~opcode != -6) {
						if (opcode == 6)
							sizeCategory = buffer.readUnsignedByte(-15);
						else if (opcode != 7) {
							if (~opcode == -9)
								visible = 1 == buffer.readUnsignedByte(-88);
							else if (~opcode != -10) {
								// Opcodes 10 to 14 fill actions[0] to actions[4], the five slots
								// made by the constructor.
								if (opcode >= 10 && ~opcode >= -15)
									actions[opcode - 10] = buffer.readString(false);
								else if (~opcode == -16) {

									// Opcode 15 reads a count byte, then count pairs of shorts
									// that computeBounds later folds into bounds, then two ints
									// for offsetX and offsetY.
									int count = buffer.readUnsignedByte(marker ^ 0xffffff97);
									offsets = new int[count * 2];

									for (int index = 0; ~(count * 2) < ~index; ++index) {
										offsets[index] = buffer.readShort(67);
									}

									offsetX = buffer.readInt(3641);
									offsetY = buffer.readInt(3641);
								} else if (opcode == 16)
									blendable = false;
								else if (~opcode != -18)
									if (opcode == 18)
										iconId = buffer.readUnsignedShort((byte) 48);
									else if (~opcode == -20)
										animationId = buffer.readUnsignedShort((byte) 48);
									else if (~opcode != -21)
										if (~opcode != -22) {
											if (opcode == 22)
												tintValue = buffer.readInt(3641);
										} else
											lightness = buffer.readInt(3641);
									else {
										primaryMapId = buffer.readUnsignedShort((byte) 48);
										// 65535 in an unsigned short means no id and is stored as
										// -1; the same holds for the other id fields.
										if (~primaryMapId == -65536)
											primaryMapId = -1;
										secondaryMapId = buffer.readUnsignedShort((byte) 48);
										if (~secondaryMapId == -65536)
											secondaryMapId = -1;
										minFrame = buffer.readInt(marker ^ 0xe3b);
										maxFrame = buffer.readInt(marker ^ 0xe3b);
									}
								else
									name = buffer.readString(false);
							} else {
								primaryConfigId = buffer.readUnsignedShort((byte) 48);
								if (~primaryConfigId == -65536)
									primaryConfigId = -1;
								secondaryConfigId = buffer.readUnsignedShort((byte) 48);
								if (~secondaryConfigId == -65536)
									secondaryConfigId = -1;
								startMinutes = buffer.readInt(3639 + marker);
								endMinutes = buffer.readInt(marker ^ 0xe3b);
							}
						} else {
							// Bit 1 sets flagA and a clear bit 0 clears flagB; neither flag is
							// reset by the opposite bit.
							int bits = buffer.readUnsignedByte(-77);
							if ((bits & 0x2) == 2)
								flagA = true;
							if ((bits & 0x1) == 0)
								flagB = false;
						}
					} else
						heightScale = buffer.readSignedSmart(false);
				} else
					modelIdAlt = buffer.readUnsignedShort((byte) 48);
			} else
				modelId = buffer.readUnsignedShort((byte) 48);
			// Any marker other than 2 overwrites animationId after each opcode, even an animation
			// read by opcode 19.
			if (marker != 2)
				animationId = 101;
			readCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"li.H(" + opcode + ',' + marker + ','
							+ (buffer != null ? "{...}" : "null") + ')');
		}
	}

	public LocationDefinition() {
		// -1 marks an unset id or scale, which callers such as isActiveAt test for.
		animationId = -1;
		maxOffset = Integer.MIN_VALUE;
		flagA = false;
		modelIdAlt = -1;
		secondaryConfigId = -1;
		maxHeight = Integer.MIN_VALUE;
		actions = new String[5];
		primaryMapId = -1;
		visible = true;
		primaryConfigId = -1;
		iconId = -1;
		modelId = -1;
		flagB = true;
		minOffset = Integer.MAX_VALUE;
		sizeCategory = 0;
		heightScale = -1;
		blendable = true;
	}
}
