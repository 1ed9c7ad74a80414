/**
 * Decodes a settings record made of opcode bytes, each followed by its operands, into the fields
 * of a SceneLoader instance. It also holds static routines that the client calls on shared state
 * in other classes. These routines compute a CRC-32 over a byte range, move the camera toward the
 * local player, look up the object in one slot of a tile, order flag entries by a chosen key, and
 * apply scene-update packets read from MinimapStateSub.buffer. Instances are filled by build,
 * which passes each opcode to readConfigOpcode until it reads a zero byte. Most static methods
 * catch RuntimeException and rethrow it through ExceptionWrapper.wrap, tagged with the call's
 * arguments, where an object argument is shown only as "{...}" or "null".
 */
public class SceneLoader {

	public int ambient;

	public int maxDistance;

	public int height;

	public int originX;

	public int length;

	/**
	 * Set by opcode 1 as an unsigned 16-bit value; the constructor starts it at 8.
	 */
	public int sizeFactor;

	public boolean mapFlag;

	/**
	 * Set by opcode 6 as a signed 32-bit value; the constructor starts it at 16777215.
	 */
	public int color;

	public static int compareCallCount;

	public static int cameraCallCount;

	public static int spareCounterOne;

	public static int spareCounterTwo;

	public static int interfaceCallCount;

	/**
	 * Uses the same slot index as the arrays that packet 15 fills, and that packet clears the
	 * entry it reuses. Its length of 50 matches that packet's limit of 50 slots.
	 */
	public static TextureDecoder[] textureDecoders;

	public static float cameraScale;

	public static int crcCallCount;

	public static int optionCallCount;

	public static int decodeCount;

	/**
	 * Cleared by reset, and by build when build returns with a marker of -33 or greater.
	 */
	public static CacheHandle cacheHandle = null;

	/**
	 * Caches the Class for Interface9. It is loaded on the first type-2 lookup in
	 * updateObjectInfo, so classForName runs at most once while the field stays set.
	 */
	public static Class interface9Type;

	public static int decodeMapObjectsCount;

	public static boolean ready = true;

	static {
		// Passes the same message in four languages to ClanChatStrings.
		new ClanChatStrings("Please close the interface you have open before using 'Report Abuse'.", "Bitte schlie\u00DF die momentan ge\u00F6ffnete Benutzeroberfl\u00E4che,", "Fermez l'interface que vous avez ouverte avant d'utiliser le bouton \u00AB Signaler un abus \u00BB.", "Feche a interface aberta antes de usar o recurso \"Denunciar abuso\".");
		textureDecoders = new TextureDecoder[50];
	}

	public SceneLoader() {
		// These defaults remain when the record holds no opcode 1 or opcode 6.
		sizeFactor = 8;
		color = 16777215;
	}

	/**
	 * Returns the CRC-32 of data[start] up to data[end - 1]. The register starts as all ones and
	 * is inverted at the end. Each byte is folded in by looking up the low eight bits of crc ^
	 * byte in CrcTables.table.
	 */
	public static int computeCrc32(int end, byte pad, int start, byte[] data) {
		try {
			crcCallCount++;

			int crc = -1;
			// ~end < ~index holds exactly when index < end, so end is exclusive, and an empty
			// range returns the inverted start value.
			for (int index = start; ~end < ~index; index++) {
				// Java uses only the low five bits of an int shift count, so the shift here is >>>
				// 8. The unsigned shift keeps the vacated high bits zero.
				crc = (crc >>> -961101944 ^ CrcTables.table[0xFF & (crc ^ data[index])]);
			}
			// throws ArithmeticException for some values of pad
			int check = 123 % ((81 - pad) / 37);

			crc ^= 0xFFFFFFFF;
			return crc;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("sg.C(" + end + ',' + pad + ',' + start + ',' + (data != null ? "{...}" : "null") + ')'));
		}
	}

	/**
	 * Moves the camera a step toward the local player's world position plus the camera offsets,
	 * then advances yaw and pitch and updates the camera height. The size of each step grows with
	 * delta.
	 */
	public static void interpolateCamera(long delta, int pad) {
		try {
			cameraCallCount++;

			int targetX = CameraState.offsetX + PlayerTracker.localPlayer.worldX;
			int targetY = PlayerTracker.localPlayer.worldY + ActorPathing.offsetY;
			// If either axis is more than 500 units from its target, both axes snap to the target
			// at once rather than easing.
			if (CameraLocation.cameraX + -targetX < -500 || ~(-targetX + CameraLocation.cameraX) < -501 || CameraState.cameraY - targetY < -500 || -targetY + CameraState.cameraY > 500) {
				CameraState.cameraY = targetY;
				CameraLocation.cameraX = targetX;
			}
			if (~targetX != ~CameraLocation.cameraX) {
				int deltaX = targetX + -CameraLocation.cameraX;
				// The product is taken in long so that delta times the distance cannot overflow
				// int. For example, with delta 20 and deltaX 100 the step is 2000 / 320 = 6.
				int stepX = (int) (delta * deltaX / 320L);
				if (deltaX <= 0) {
					// A step that truncates to zero is forced to one unit in the direction of
					// travel, so the camera still reaches the target. For example, with deltaX -10
					// and delta 20, -200 / 320 gives 0, so the step becomes -1.
					if (stepX == 0) {
						stepX = -1;
					} else if (~stepX > ~deltaX) {
						stepX = deltaX;
					}
				} else if (~stepX != -1) {
					if (deltaX < stepX) {
						stepX = deltaX;
					}
				} else {
					stepX = 1;
				}
				CameraLocation.cameraX += stepX;
			}
			// throws ArithmeticException for some values of pad
			int check = -104 / ((-91 - pad) / 33);

			if (targetY != CameraState.cameraY) {
				int deltaY = targetY + -CameraState.cameraY;
				int stepY = (int) (deltaY * delta / 320L);
				// ~deltaY >= -1 means deltaY <= 0, which mirrors the X axis. Zero steps become one
				// unit, and steps that would overshoot are clamped to deltaY.
				if (~deltaY >= -1) {
					if (stepY != 0) {
						if (~deltaY < ~stepY) {
							stepY = deltaY;
						}
					} else {
						stepY = -1;
					}
				} else if (stepY == 0) {
					stepY = 1;
				} else if (deltaY < stepY) {
					stepY = deltaY;
				}
				CameraState.cameraY += stepY;
			}
			if (!ProgressState.paused) {
				// Yaw and pitch grow with delta divided by 6 and are frozen while
				// ProgressState.paused is set.
				FlagHolder.cameraYaw += CameraInput.yawSpeed * delta / 6.0F;
				Drawable.cameraPitch += ModelRequest.pitchSpeed * delta / 6.0F;
			}
			QualityState.updateCameraHeight((byte) -111);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("sg.G(" + delta + ',' + pad + ')'));
		}
	}

	/**
	 * Fills query.objectId, shape and rotation from the scene object at its level and tile.
	 * query.type selects the kind: 0 is a wall, 1 a wall decoration, 2 an interactive object and 3
	 * a ground decoration.
	 */
	public static void updateObjectInfo(ObjectQuery query, boolean flag) {
		try {
			decodeMapObjectsCount++;
			// With no scene tiles loaded, the query is left unchanged rather than reset.
			if (SceneGraph.tiles != null) {
				Interface9 found = null;
				// ~type == -1 tests for type 0; in the same way, -2 below means type 1 and -4
				// means type 3.
				if (~query.type == -1) {
					found = (Interface9) WallLookup.getWall(query.level, query.tileX, query.tileY);
				}
				if (flag) {
					computeCrc32(-9, (byte) 56, -34, null);
				}
				if (~query.type == -2) {
					found = (Interface9) WallDecorationLookup.getWallDecoration(query.level, query.tileX, query.tileY);
				}
				if (query.type == 2) {
					found = (Interface9) InteractiveObjectLookup.getObject(query.level, query.tileX, query.tileY, interface9Type != null ? interface9Type : (interface9Type = classForName("Interface9")));
				}
				if (~query.type == -4) {
					found = (Interface9) GroundDecorationLookup.getGroundDecoration(query.level, query.tileX, query.tileY);
				}
				// When no object is found, or the type is outside 0 to 3, the query is reset to
				// shape 0, rotation 0 and object id -1.
				if (found == null) {
					query.shape = 0;
					query.rotation = 0;
					query.objectId = -1;
				} else {
					query.objectId = found.getId((byte) -87);
					query.shape = found.getShape(-5944);
					query.rotation = found.getRotation(124);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sg.H(" + (query != null ? "{...}" : "null") + ',' + flag + ')');
		}
	}

	/**
	 * Reads opcode bytes until a zero byte ends the record. Each opcode, with its operands, is
	 * handled by readConfigOpcode.
	 */
	public void build(Stream stream, int marker, int extra) {
		optionCallCount++;

		while (true) {
			int opcode = stream.readUnsignedByte(-86);
			if (opcode == 0) {
				if (marker >= -33) {
					cacheHandle = null;
				}
				return;
			}
			// The marker 30052 makes readConfigOpcode skip its camera call.
			readConfigOpcode(stream, 30052, extra, opcode);
		}
	}

	/**
	 * Stores the operands of one opcode into this instance. Opcode 3 reads three 24-bit values, 4
	 * an unsigned byte, 1 and 5 unsigned shorts, and 6 a signed int.
	 */
	public void readConfigOpcode(Stream stream, int marker, int extra, int opcode) {
		decodeCount++;

		// An opcode outside 1 to 6 reads no bytes. The next byte in the stream is then taken as
		// the following opcode.
		if (opcode == 1) {
			sizeFactor = stream.readUnsignedShort((byte) 48);
		} else if (opcode == 2) {
			// Opcode 2 has no operand; its presence alone sets the flag.
			mapFlag = true;
		} else if (~opcode == -4) {
			originX = stream.readMedium(64);
			length = stream.readMedium(68);
			height = stream.readMedium(98);
		} else if (~opcode == -5) {
			ambient = stream.readUnsignedByte(-61);
		} else if (~opcode == -6) {
			maxDistance = stream.readUnsignedShort((byte) 48);
		} else if (opcode == 6) {
			color = stream.readSignedInt(false);
		}
		if (marker != 30052) {
			interpolateCamera(-113L, 79);
		}
	}

	/**
	 * Drops the texture decoder array and the shared cacheHandle. The array is not replaced here,
	 * so textureDecoders is null after this call.
	 */
	public static void reset(int mode) {
		try {
			textureDecoders = null;
			if (mode >= -99) {
				compareEntries(0, null, -50, false, null);
			}
			cacheHandle = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sg.D(" + mode + ')');
		}
	}

	/**
	 * Compares two flag entries for sorting by the key that sortType selects. A negative result
	 * puts a first, a positive one puts b first, and zero means equal.
	 */
	public static int compareEntries(int key, FlagEntry a, int sortType, boolean descending, FlagEntry b) {
		try {
			compareCallCount++;
			if (key != 255) {
				cameraScale = 1.3421584F;
			}
			// sortType 1, which is handled at the end, compares the state field.
			if (sortType != 1) {
				if (sortType == 2) {
					// sortType 2 compares the sortKey strings of the entries' sub-entries, using
					// the collator mode in FlagStore.
					return StringComparators.compareStrings(a.getEntry((byte) -103).sortKey, b.getEntry((byte) -44).sortKey, FlagStore.collatorMode, 713330051);
				}
				if (sortType == 3) {
					// For sortType 3 the name "-" goes after real names when ascending and before
					// them when descending, and two "-" names are equal.
					if (a.name.equals("-")) {
						if (b.name.equals("-")) {
							return 0;
						}
						if (!descending) {
							return 1;
						}
						return -1;
					}
					if (b.name.equals("-")) {
						if (!descending) {
							return -1;
						}
						return 1;
					}
					return StringComparators.compareStrings(a.name, b.name, FlagStore.collatorMode, 713330051);
				}
				// sortTypes 4 to 7 each compare one boolean flag. An entry with the flag sorts
				// after one without it, and entries that match on the flag compare equal.
				if (~sortType == -5) {
					if (a.hasFlag8((byte) 127)) {
						if (!b.hasFlag8((byte) 57)) {
							return 1;
						}
						return 0;
					}
					if (!b.hasFlag8((byte) 123)) {
						return 0;
					}
					return -1;
				}
				if (sortType == 5) {
					if (a.hasFlag2(false)) {
						if (!b.hasFlag2(false)) {
							return 1;
						}
						return 0;
					}
					if (!b.hasFlag2(false)) {
						return 0;
					}
					return -1;
				}
				if (~sortType == -7) {
					if (!a.hasFlag4(0)) {
						if (b.hasFlag4(key - 255)) {
							return -1;
						}
						return 0;
					}
					if (!b.hasFlag4(0)) {
						return 1;
					}
					return 0;
				}
				if (~sortType == -8) {
					if (a.hasFlag1(-1959)) {
						if (b.hasFlag1(-1959)) {
							return 0;
						}
						return 1;
					}
					if (b.hasFlag1(-1959)) {
						return -1;
					}
					return 0;
				}
				// Any type not handled above and not 8 falls back to a.offset - b.offset.
				if (~sortType != -9) {
					return -b.offset + a.offset;
				}
				// For sortType 8, a lastIndex of -1 becomes 1000 when ascending, so it sorts last.
				// When descending, 1000 becomes -1. For example, ascending with a at -1 and b at 3
				// gives 1000 - 3 = 997, so a comes after b.
				int firstIndex = a.lastIndex;
				int secondIndex = b.lastIndex;
				if (descending) {
					if (~firstIndex == -1001) {
						firstIndex = -1;
					}
					if (secondIndex == 1000) {
						secondIndex = -1;
					}
				} else {
					if (firstIndex == -1) {
						firstIndex = 1000;
					}
					if (secondIndex == -1) {
						secondIndex = 1000;
					}
				}
				return -secondIndex + firstIndex;
			}
			int first = a.state;
			int second = b.state;
			// When ascending, a state of -1 (~x == 0) counts as 2001, which puts it after every
			// lower state. For example, a at -1 and b at 5 gives 2001 - 5 = 1996.
			if (!descending) {
				if (~second == 0) {
					second = 2001;
				}
				if (~first == 0) {
					first = 2001;
				}
			}
			return first + -second;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sg.F(" + key + ',' + (a != null ? "{...}" : "null") + ',' + sortType + ',' + descending + ',' + (b != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Applies one scene-update packet chosen by PacketHolder.packetId. Its fields are read in a
	 * fixed order from MinimapStateSub.buffer, so each read must stay in step with the layout for
	 * that id. Tile positions are packed into one byte relative to ListRegistry.baseX and
	 * CounterHolder.spareCounterB. Every large shift count reduces to its low five bits, which
	 * gives 2, 4, 8, 11, 14, 15, 16 or 28.
	 */
	public static void handlePacket(boolean flag) {
		interfaceCallCount++;
		if (PacketHolder.packetId == 181) {
			int raw = MinimapStateSub.buffer.readUnsignedByte(-22);
			// Packet 181 uses doubled coordinates: the high nibble is added to twice baseX and the
			// low nibble to twice spareCounterB. The destination adds two signed byte offsets.
			int x = 2 * ListRegistry.baseX - -(0xF & raw >> 468015460);
			int y = 2 * CounterHolder.spareCounterB + (0xF & raw);
			int destX = MinimapStateSub.buffer.readByte(false) + x;
			int destY = y - -MinimapStateSub.buffer.readByte(false);
			int elevation = MinimapStateSub.buffer.readMedium(103);
			int spriteId = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
			int startHeight = 4 * MinimapStateSub.buffer.readUnsignedByte(-34);
			int travelHeight = MinimapStateSub.buffer.readUnsignedByte(-20) * 4;
			int delayStart = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
			int delayEnd = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
			int targetIndex = MinimapStateSub.buffer.readUnsignedByte(-126);
			int priority = MinimapStateSub.buffer.readUnsignedByte(-88);
			// A target byte of 255 means no target and is stored as -1.
			if (targetIndex == 255) {
				targetIndex = -1;
			}
			if (x >= 0 && ~y <= -1 && x < 2 * ClipboardHolder.sceneWidth && y < ClipboardHolder.sceneWidth * 2 && ~destX <= -1 && destY >= 0 && ~(HitbarConfig.sceneHeight * 2) < ~destX && destY < HitbarConfig.sceneHeight * 2 && spriteId != 65535) {
				// The doubled coordinates times 64 match the tile-centre form 128 * tile + 64 used
				// by packet 203. For example, half-step 3 gives 192, the centre of tile 1.
				x = x * 64;
				y = y * 64;
				destY = destY * 64;
				destX = destX * 64;
				// The start height is the tile value at the source minus startHeight. The delays
				// are offset by AnimationCache.tileOffset.
				Projectile projectile = new Projectile(spriteId, CacheRegistry.plane, x, y, -startHeight + TileValues.getTileValue(CacheRegistry.plane, x, 0, y), delayStart - -AnimationCache.tileOffset, delayEnd - -AnimationCache.tileOffset, targetIndex, priority, elevation, travelHeight);
				// The path ends travelHeight above the tile value at the destination.
				projectile.initTrajectory(false, TileValues.getTileValue(CacheRegistry.plane, destX, 0, destY) - travelHeight, AnimationCache.tileOffset + delayStart, destY, destX);
				ProjectileQueue.projectiles.addLast((byte) 118, new ProjectileNode(projectile));
			}
		} else if (PacketHolder.packetId == 38) {
			int raw = MinimapStateSub.buffer.readUnsignedShort128(false);
			int packed = MinimapStateSub.buffer.readUnsignedByte(-80);
			// Packet 38 takes x from bits 4 to 6 and y from bits 0 to 2. The second byte holds
			// rotation in its upper bits and a two-bit slot.
			int x = ListRegistry.baseX - -(7 & packed >> -1929547644);
			int y = CounterHolder.spareCounterB + (packed & 7);
			int packed2 = MinimapStateSub.buffer.read128Byte((byte) 12);
			int rotation = packed2 >> 2123300866;
			int slot = packed2 & 3;
			int offset = ArchiveHolder2.directionOffsets[rotation];
			if (x >= 0 && y >= 0 && ~x > ~ClipboardHolder.sceneWidth && ~HitbarConfig.sceneHeight < ~y) {
				SceneEntries.addSceneEntry(y, rotation, x, slot, -1, CacheRegistry.plane, offset, 0, false, raw);
			}
		} else if (~PacketHolder.packetId == -103) {
			int raw = MinimapStateSub.buffer.readUnsignedShortBE(-3451);
			if (raw == 65535) {
				raw = -1;
			}
			int packed = MinimapStateSub.buffer.read128Byte((byte) -3);
			// Packet 102 adds its scene effect without checking the scene bounds, and an id of
			// 65535 is passed as -1.
			int x = (7 & packed >> 520657348) + ListRegistry.baseX;
			int y = CounterHolder.spareCounterB + (packed & 7);
			int packed2 = MinimapStateSub.buffer.read128Byte((byte) 125);
			int rotation = packed2 >> 1428514178;
			int slot = 3 & packed2;
			int offset = ArchiveHolder2.directionOffsets[rotation];
			ProgressState.addSceneEffect(slot, raw, x, y, offset, CacheRegistry.plane, -22646, rotation);
		} else if (~PacketHolder.packetId == -200) {
			int raw = MinimapStateSub.buffer.readShortLE(-120);
			int packed = MinimapStateSub.buffer.read128Byte((byte) -10);
			int x = ListRegistry.baseX + ((0x72 & packed) >> -163117116);
			int y = CounterHolder.spareCounterB + (packed & 7);
			int id = MinimapStateSub.buffer.readUnsignedShort128(false);
			int data = MinimapStateSub.buffer.readUnsignedShortBE(-3451);
			// Packet 199 adds a loc and redraws the tile unless the leading short equals the local
			// index.
			if (~x <= -1 && ~y <= -1 && ~ClipboardHolder.sceneWidth < ~x && ~y > ~HitbarConfig.sceneHeight && ClientStateHelper.localIndex != raw) {
				DecodedText.addLoc(new SceneLoc(data, id), CacheRegistry.plane, y, x, (byte) 100);
				SceneTile.markTileDirty(x, y, CacheRegistry.plane, 1);
			}
		} else if (PacketHolder.packetId == 203) {
			int raw = MinimapStateSub.buffer.readUnsignedByte(-67);
			// Packet 203 uses whole tiles, then converts each to its centre as 128 * tile + 64.
			// For example, tile 5 becomes 704. Both ends must lie inside the scene.
			int x = ((0x78 & raw) >> -1183068412) + ListRegistry.baseX;
			int y = CounterHolder.spareCounterB + (raw & 7);
			int destX = x - -MinimapStateSub.buffer.readByte(false);
			int destY = MinimapStateSub.buffer.readByte(false) + y;
			int elevation = MinimapStateSub.buffer.readMedium(87);
			int spriteId = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
			int startHeight = 4 * MinimapStateSub.buffer.readUnsignedByte(-86);
			int endHeight = 4 * MinimapStateSub.buffer.readUnsignedByte(-56);
			int delayStart = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
			int delayEnd = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
			int targetIndex = MinimapStateSub.buffer.readUnsignedByte(-67);
			if (targetIndex == 255) {
				targetIndex = -1;
			}
			int priority = MinimapStateSub.buffer.readUnsignedByte(-65);
			if (~x <= -1 && y >= 0 && ~x > ~ClipboardHolder.sceneWidth && y < HitbarConfig.sceneHeight && ~destX <= -1 && destY >= 0 && ~destX > ~ClipboardHolder.sceneWidth && ~destY > ~HitbarConfig.sceneHeight && spriteId != 65535) {
				destY = 128 * destY - -64;
				destX = 64 + 128 * destX;
				y = 64 + 128 * y;
				x = 64 + x * 128;
				Projectile projectile = new Projectile(spriteId, CacheRegistry.plane, x, y, TileValues.getTileValue(CacheRegistry.plane, x, 0, y) + -startHeight, AnimationCache.tileOffset + delayStart, delayEnd - -AnimationCache.tileOffset, targetIndex, priority, elevation, endHeight);
				projectile.initTrajectory(false, TileValues.getTileValue(CacheRegistry.plane, destX, 0, destY) - endHeight, delayStart + AnimationCache.tileOffset, destY, destX);
				ProjectileQueue.projectiles.addLast((byte) 99, new ProjectileNode(projectile));
			}
		} else if (~PacketHolder.packetId == -16) {
			int raw = MinimapStateSub.buffer.readUnsignedByte(-113);
			int x = (raw >> 782446884 & 7) + ListRegistry.baseX;
			int y = (raw & 7) + CounterHolder.spareCounterB;
			int id = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
			if (id == 65535) {
				id = -1;
			}
			int packed = MinimapStateSub.buffer.readUnsignedByte(-3);
			int type = (0xFD & packed) >> -986507228;
			int slot = 7 & packed;
			int value = MinimapStateSub.buffer.readUnsignedByte(-107);
			int extra = MinimapStateSub.buffer.readUnsignedByte(-120);
			if (x >= 0 && ~y <= -1 && ~ClipboardHolder.sceneWidth < ~x && ~y > ~HitbarConfig.sceneHeight) {
				// Packet 15 acts only when the local player's first tracked tile lies in the
				// square of half-width type + 1 around the tile, slot > 0, id is not -1, maxAlpha
				// is nonzero, and fewer than 50 slots are used.
				int radius = type - -1;
				if (-radius + x <= PlayerTracker.localPlayer.trackedX[0] && PlayerTracker.localPlayer.trackedX[0] <= radius + x && ~(y + -radius) >= ~PlayerTracker.localPlayer.trackedY[0] && ~PlayerTracker.localPlayer.trackedY[0] >= ~(radius + y) && EntryPool.maxAlpha != 0 && ~slot < -1 && ~ItemSlots.initCount > -51 && ~id != 0) {
					ItemIdCache.itemIds[ItemSlots.initCount] = id;
					ItemSlots.slotFlags[ItemSlots.initCount] = slot;
					SlotCounts.slotCounts[ItemSlots.initCount] = value;
					textureDecoders[ItemSlots.initCount] = null;
					// Packs the entry as x << 16, plus y << 8, plus type. For example, x 3, y 4
					// and type 1 give 196608 + 1024 + 1 = 197633.
					SequenceLoader.slotTiles[ItemSlots.initCount] = (y << -254490264) + ((x << -1818228592) + type);
					SlotValues.slotValues[ItemSlots.initCount] = extra;
					// Slots are filled only in increasing order, so all the parallel arrays share
					// one index.
					ItemSlots.initCount++;
				}
			}
		} else {
			if (PacketHolder.packetId == 143) {
				int raw = MinimapStateSub.buffer.readByte128(65280);
				int x = ListRegistry.baseX - -(7 & raw >> 602239652);
				int y = CounterHolder.spareCounterB + (raw & 7);
				int id = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int data = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				byte typeByte = MinimapStateSub.buffer.readSignedByte(0);
				byte extraByte = MinimapStateSub.buffer.readByte(false);
				int count = MinimapStateSub.buffer.readUnsignedShort128(false);
				int packed = MinimapStateSub.buffer.readUnsignedByte(-34);
				int packedType = packed >> -1670801310;
				int packedSlot = packed & 3;
				int extra = MinimapStateSub.buffer.readIntSmart(true);
				byte flagByte = MinimapStateSub.buffer.readSignedByte(0);
				byte sizeByte = MinimapStateSub.buffer.readSignedByte(0);
				if (!ModelCacheSub.gate.isReady()) {
					// Packet 143 queues the spawn only while ModelCacheSub.gate reports that it is
					// not ready; otherwise the bytes are read and dropped.
					SpawnEntry.queueSpawn(sizeByte, data, flagByte, y, id, packedType, x, typeByte, count, (byte) -75, extra, extraByte, packedSlot);
				}
			}
			if (~PacketHolder.packetId == -127) {
				int id = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int value = MinimapStateSub.buffer.readUnsignedByte(-85);
				ProgressState.getCacheEntry(id, false).setValue(value, false);
			} else if (~PacketHolder.packetId == -84) {
				int packed = MinimapStateSub.buffer.readUnsignedByte(-35);
				// The first byte read here serves only to move the stream past it before the
				// position byte is read.
				packed = MinimapStateSub.buffer.readUnsignedByte(-31);
				int x = ListRegistry.baseX + (7 & packed >> 1697918884);
				int y = CounterHolder.spareCounterB + (packed & 7);
				int id = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int colorIndex = MinimapStateSub.buffer.readUnsignedByte(-40);
				int value = MinimapStateSub.buffer.readSignedInt(false);
				String s = MinimapStateSub.buffer.readString(false);
				ComponentLookup.addChatMessage(0, id, s, value, colorIndex, y, x);
			} else if (PacketHolder.packetId == 81) {
				int packed = MinimapStateSub.buffer.read128Byte((byte) 122);
				int x = ((packed & 0x7C) >> -144842300) + ListRegistry.baseX;
				int y = CounterHolder.spareCounterB + (packed & 7);
				int id = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				if (x >= 0 && y >= 0 && x < ClipboardHolder.sceneWidth && ~y > ~HitbarConfig.sceneHeight) {
					// The tile key is x | y << 14 | plane << 28. For example, x 5, y 3 and plane 1
					// give 5 + 49152 + 268435456 = 268484613.
					TileLocs tileLocs = (TileLocs) SceneStore.sceneLocs.get(x | y << 2055665614 | CacheRegistry.plane << -1565789668, (byte) -30);
					if (tileLocs != null) {
						for (SceneLoc sceneLoc = (SceneLoc) tileLocs.locs.first((byte) -128); sceneLoc != null; sceneLoc = (SceneLoc) tileLocs.locs.next(true)) {
							// Only the low 15 bits of the id are compared, and only the first
							// matching loc is removed.
							if ((0x7FFF & id) == sceneLoc.id) {
								sceneLoc.unlink((byte) -22);
								break;
							}
						}
						// A tile list left with no locs is unlinked from the store.
						if (tileLocs.locs.isEmpty(false)) {
							tileLocs.unlink((byte) -22);
						}
						SceneTile.markTileDirty(x, y, CacheRegistry.plane, 1);
					}
				}
			} else if (~PacketHolder.packetId == -14) {
				int packed = MinimapStateSub.buffer.readUnsignedByte(-21);
				int x = (7 & packed >> -872267196) + ListRegistry.baseX;
				int y = CounterHolder.spareCounterB - -(packed & 7);
				int id = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int oldData = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int newData = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				if (SceneStore.sceneLocs != null && x >= 0 && ~y <= -1 && ClipboardHolder.sceneWidth > x && HitbarConfig.sceneHeight > y) {
					TileLocs tileLocs = (TileLocs) SceneStore.sceneLocs.get(y << -836462194 | CacheRegistry.plane << -714986212 | x, (byte) -30);
					if (tileLocs != null) {
						for (SceneLoc sceneLoc = (SceneLoc) tileLocs.locs.first((byte) -128); sceneLoc != null; sceneLoc = (SceneLoc) tileLocs.locs.next(true)) {
							// Packet 13 finds the loc with this id and old data, and unlinks it
							// before changing its data. It is then re-added through addLoc, so it
							// does not stay linked in both places.
							if (~sceneLoc.id == ~(0x7FFF & id) && ~sceneLoc.data == ~oldData) {
								sceneLoc.unlink((byte) -22);
								sceneLoc.data = newData;
								DecodedText.addLoc(sceneLoc, CacheRegistry.plane, y, x, (byte) 100);
								break;
							}
						}
						SceneTile.markTileDirty(x, y, CacheRegistry.plane, 1);
					}
				}
			} else if (PacketHolder.packetId == 31) {
				int raw = MinimapStateSub.buffer.readUnsignedByte(-43);
				int x = ListRegistry.baseX * 2 + ((raw & 0xF7) >> -1968478652);
				int y = 2 * CounterHolder.spareCounterB + (0xF & raw);
				int destX = x + MinimapStateSub.buffer.readByte(false);
				int destY = y - -MinimapStateSub.buffer.readByte(!flag);
				int elevation = MinimapStateSub.buffer.readMedium(51);
				int spriteId = MinimapStateSub.buffer.readMedium(109);
				int value = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int startHeight = MinimapStateSub.buffer.readByte(false);
				int travelHeight = MinimapStateSub.buffer.readUnsignedByte(-119) * 4;
				int delayStart = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int delayEnd = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
				int targetIndex = MinimapStateSub.buffer.readUnsignedByte(-24);
				int priority = MinimapStateSub.buffer.readUnsignedByte(-73);
				if (targetIndex == 255) {
					targetIndex = -1;
				}
				if (x >= 0 && y >= 0 && x < 2 * ClipboardHolder.sceneWidth && y < 2 * ClipboardHolder.sceneWidth && ~destX <= -1 && ~destY <= -1 && destX < 2 * HitbarConfig.sceneHeight && ~destY > ~(HitbarConfig.sceneHeight * 2) && ~value != -65536) {
					destX = destX * 64;
					x = x * 64;
					destY = destY * 64;
					y = y * 64;
					// For packet 31, a nonzero field names the source actor. A negative value is a
					// player, with index -value - 1, and a positive value is an NPC, with index
					// value - 1.
					if (~elevation != -1) {
						int offsetIndex;
						Actor actor;
						if (~elevation > -1) {
							int index = -1 + -elevation;
							// The low 11 bits give the actor index, and bits 11 to 14 pick an
							// offset row. For example, -4104 gives index 4103, which is actor 7
							// with row 2.
							int localIndex = 0x7FF & index;
							offsetIndex = index >> 293934731 & 0xF;
							if (ClientStateHelper.localIndex != localIndex) {
								actor = ImageCache.players[localIndex];
							} else {
								actor = PlayerTracker.localPlayer;
							}
						} else {
							int index = -1 + elevation;
							offsetIndex = (index & 0x7BCB) >> -1638421301;
							int npcIndex = index & 0x7FF;
							actor = SceneEntries.npcs[npcIndex];
						}
						if (actor != null) {
							AnimationData animData = actor.getSequence(4);
							if (animData.offsets != null && animData.offsets[offsetIndex] != null) {
								int offsetX = animData.offsets[offsetIndex][0];
								int offsetY = animData.offsets[offsetIndex][2];
								int orientation = actor.orientation.getOrientation((byte) -122);
								int sinValue = TrigTables.sin[orientation];
								int cosValue = TrigTables.cos[orientation];
								// Turns the row's horizontal offset, taken from elements 0 and 2,
								// by the actor's orientation using the sin and cos tables, then
								// shifts right by 15. Element 1 is subtracted from the start
								// height.
								int rotatedX = offsetY * sinValue + offsetX * cosValue >> -968631249;
								offsetY = -(offsetX * sinValue) + cosValue * offsetY >> 1411997519;
								offsetX = rotatedX;
								startHeight -= animData.offsets[offsetIndex][1];
								y += offsetY;
								x += offsetX;
							}
						}
					}
					Projectile projectile = new Projectile(value, CacheRegistry.plane, x, y, TileValues.getTileValue(CacheRegistry.plane, x, 0, y) - startHeight, delayStart + AnimationCache.tileOffset, delayEnd + AnimationCache.tileOffset, targetIndex, priority, spriteId, travelHeight);
					projectile.initTrajectory(false, -travelHeight + TileValues.getTileValue(CacheRegistry.plane, destX, 0, destY), AnimationCache.tileOffset + delayStart, destY, destX);
					ProjectileQueue.projectiles.addLast((byte) 116, new ProjectileNode(projectile));
				}
			} else if (~PacketHolder.packetId == -247) {
				int id = MinimapStateSub.buffer.readUnsignedShort128(false);
				int data = MinimapStateSub.buffer.readUnsignedShortBE(-3451);
				int packed = MinimapStateSub.buffer.readByte128(65280);
				int x = ((0x7B & packed) >> 500677828) + ListRegistry.baseX;
				int y = CounterHolder.spareCounterB - -(7 & packed);
				if (~x <= -1 && ~y <= -1 && x < ClipboardHolder.sceneWidth && ~y > ~HitbarConfig.sceneHeight) {
					DecodedText.addLoc(new SceneLoc(id, data), CacheRegistry.plane, y, x, (byte) 100);
					SceneTile.markTileDirty(x, y, CacheRegistry.plane, 1);
				}
			} else {
				if (!flag) {
					compareEntries(26, null, 80, false, null);
				}
				if (~PacketHolder.packetId == -83) {
					int packed = MinimapStateSub.buffer.read128Byte((byte) 122);
					int rotation = packed >> 111380386;
					int slot = 3 & packed;
					int offset = ArchiveHolder2.directionOffsets[rotation];
					int packed2 = MinimapStateSub.buffer.readByte128(65280);
					int x = ListRegistry.baseX + (7 & packed2 >> 1793845124);
					int y = (packed2 & 7) + CounterHolder.spareCounterB;
					if (~x <= -1 && ~y <= -1 && ~x > ~ClipboardHolder.sceneWidth && ~y > ~HitbarConfig.sceneHeight) {
						// Packet 82 reads rotation and slot before the position and passes -1 as
						// the id.
						SceneEntries.addSceneEntry(y, rotation, x, slot, -1, CacheRegistry.plane, offset, 0, false, -1);
					}
				} else if (~PacketHolder.packetId == -156) {
					int packed = MinimapStateSub.buffer.readUnsignedByte(-91);
					int x = (packed >> -297952252 & 7) + ListRegistry.baseX;
					int y = CounterHolder.spareCounterB - -(7 & packed);
					int id = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
					int height = MinimapStateSub.buffer.readUnsignedByte(-23);
					int data = MinimapStateSub.buffer.readUnsignedShort((byte) 48);
					if (~x <= -1 && ~y <= -1 && ClipboardHolder.sceneWidth > x && ~HitbarConfig.sceneHeight < ~y) {
						// Packet 155 places the spot animation at the tile centre, lifted above
						// the tile value by its height field.
						int centerX = 64 + x * 128;
						int centerY = 64 + y * 128;
						SpotAnim spotAnim = new SpotAnim(id, data, AnimationCache.tileOffset, CacheRegistry.plane, centerX, TileValues.getTileValue(CacheRegistry.plane, centerX, 0, centerY) - height, centerY, x, x, y, y);
						CacheBase.pendingSpotAnims.addLast((byte) 116, new SpotAnimNode(spotAnim));
					}
				}
			}
		}
	}

	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError. Because
	 * that is an unchecked error, callers can use it inline in an expression.
	 */
	public static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
