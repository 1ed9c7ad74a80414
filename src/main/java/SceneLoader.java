/**
 * Holds scene setup state, a handful of client routines and a small definition type whose fields
 * are filled from an opcode stream. initScene records the scene size and toolkit, and clears model
 * caches only when one of them changes. handlePacket decodes tile-level updates from
 * PacketState.inBuffer according to PacketHeader.packetId, using positions relative to the region
 * origin. Depending on the packet it queues projectiles, graphics or sounds, or edits the record
 * lists of tiles. interpolateCamera eases the camera toward the local player each frame, and
 * compareEntries orders DrawEntry pairs by a chosen key. readConfig reads opcodes until it meets a
 * 0 and hands each one to decodeOption.
 */
public class SceneLoader {
    /** The group checked with the other loading-stage groups (KaleidoscopeOperation.countReadyGroups). */
    public static int loadingGroupId;

	/** The scene's size in zones of 8 by 8 tiles, and the toolkit it is built for (initScene). */
	public static int zonesX;
	public static int zonesY;
	public static CollisionMap sceneToolkit;

	/**
	 * Readies the scene for a toolkit or a size of zonesX by zonesY zones (KaleidoscopeOperation
	 * after a toolkit is made, MapSetup when the scene size changes): the models built for the old
	 * toolkit or size are dropped, the new size and toolkit recorded. Inferred from both call sites.
	 */
	public static void initScene(int zonesX, int zonesY, int guard, CollisionMap toolkit) {
		// Caches are cleared only when the toolkit reference or either size differs from the
		// recorded one. Calling again with the same toolkit object and size keeps the models
		// already built. The new values are stored after the check, because the check needs the
		// old ones.
		if (sceneToolkit != toolkit || SceneLoader.zonesX != zonesX || SceneLoader.zonesY != zonesY)
			ModelStore.clearCaches(guard);
		SceneLoader.zonesX = zonesX;
		SceneLoader.zonesY = zonesY;
		sceneToolkit = toolkit;
	}

	/**
	 * Set to true by option opcode 2; nothing else in the shown code resets it.
	 */
	public boolean flagSet;
	/**
	 * Defaults to 8 and is replaced by the unsigned short that follows option opcode 1.
	 */
	public int sizeFactor = 8;
	/**
	 * Defaults to white (0xFFFFFF) and is replaced by the 24-bit value that follows option opcode
	 * 6.
	 */
	public int color = 0xFFFFFF;
	/**
	 * originX, maxDistance and height are all read as signed shorts by option opcode 3, in that
	 * order. length comes from opcode 5 and ambient from opcode 4.
	 */
	public int originX;
	public int height;
	public int maxDistance;
	public int length;
	public int ambient;
	/**
	 * Each of these counters is incremented once on entry to its method and is never read in the
	 * shown code.
	 */
	public static int crcCallCount;
	public static int optionCallCount;
	public static int spareCounterOne;
	public static int decodeCount;
	public static int compareCallCount;
	/**
	 * Cleared by reset, and by readConfig whenever guard is at least -33.
	 */
	public static CacheHandle cacheHandle = null;
	public static int interfaceCallCount;
	/**
	 * Filled lazily the first time loadInterfaceValues handles kind 2, then reused on later calls.
	 */
	public static Class interfaceClass;

	static {
		// The same message in four languages is passed to ClanChatStrings when the class loads.
		// The created instance is not stored in any field here.
		new ClanChatStrings("Please close the interface you have open before using 'Report Abuse'.",
				"Bitte schlie\u00df die momentan ge\u00f6ffnete Benutzeroberfl\u00e4che,",
				"Fermez l'interface que vous avez ouverte avant d'utiliser le bouton \u00ab Signaler un abus \u00bb.",
				"Feche a interface aberta antes de usar o recurso \"Denunciar abuso\".");
	}

	public static int spareCounterTwo;
	public static int cameraCallCount;
	public static int decodeMapObjectsCount;
	/**
	 * Has 50 slots, which matches the cap of 50 on the sound queue in handlePacket. That queue
	 * writes null into the slot at the current queue index. reset sets the whole array reference
	 * to null.
	 */
	public static TextureDecoder[] textureDecoders = new TextureDecoder[50];
	public static float cameraScale;
	public static boolean cacheReady = true;
	public static int tileZ = -1;
	public static int lastStatus;
	public static boolean dirty;

	// CRC-32 of data[startOffset, endOffset)
	public static int computeCrc32(int endOffset, byte check, int startOffset, byte[] data) {
		try {
			crcCallCount++;
			// This is the table-driven CRC-32 in its reflected form: the register starts at all
			// ones and the result is inverted at the end. For an empty range (startOffset equal to
			// endOffset) the loop never runs, so -1 ^ -1 gives 0.
			int crc = -1;
			// ~i > ~endOffset is the same test as i < endOffset, so endOffset is exclusive.
			for (int i = startOffset; ~i > ~endOffset; i++) {
				// The low byte of the register is XORed with the next data byte and used as an
				// index into the 256-entry table. The register is then shifted right unsigned by 8
				// and XORed with the table value.
				crc = crc >>> 8 ^ CrcTable.crcTable[(data[i] ^ crc) & 0xff];
			}
			int unused = 123 % ((81 - check) / 37);
			crc = crc ^ 0xFFFFFFFF;
			return crc;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is rethrown through ExceptionWrapper.wrap, tagged with the
			// arguments. The array appears only as {...} or null, never as its contents.
			throw ExceptionWrapper.wrap(runtimeexception, "sg.C(" + endOffset + ',' + check + ',' + startOffset + ','
					+ (data != null ? "{...}" : "null") + ')');
		}
	}

	public static void interpolateCamera(long deltaTime, int check) {
		try {
			cameraCallCount++;
			// The target is the local player's fine position plus a camera offset on each axis.
			// The X offset is added by subtracting its negation.
			int targetX = LocalPlayerHolder.localPlayer.fineX - -CameraState.offsetX;
			int targetY = ActorPathing.offsetY + LocalPlayerHolder.localPlayer.fineY;
			// Snap to the target when it is too far away, otherwise ease toward it
			if (CameraLocation.cameraX - targetX < -500 || ~(-targetX + CameraLocation.cameraX) < -501
					|| CameraState.cameraY - targetY < -500 || -targetY + CameraState.cameraY > 500) {
				// The snap happens when either axis is more than 500 units off in either
				// direction. The second and fourth tests are cameraX - targetX > 500 and cameraY -
				// targetY > 500. After a snap the easing steps below find no distance left and do
				// nothing.
				CameraState.cameraY = targetY;
				CameraLocation.cameraX = targetX;
			}
			// The ~a != ~b form is just a != b; the X axis only moves while it differs from the
			// target.
			if (~targetX != ~CameraLocation.cameraX) {
				int dx = -CameraLocation.cameraX + targetX;
				// The step is deltaTime * dx / 320, truncated toward zero. For example, deltaTime
				// 20 and dx 100 give 6. With dx 5 the result is 0, which is raised to 1 below, so
				// the camera always moves at least one unit.
				int step = (int) (deltaTime * dx / 320L);
				// For dx <= 0, a zero step becomes -1. ~step > ~dx means step < dx, so a step
				// larger than the remaining distance is clamped to dx and the camera never
				// overshoots the target.
				if (dx <= 0) {
					if (step == 0) {
						step = -1;
					} else if (~step > ~dx) {
						step = dx;
					}
				} else if (~step != -1) {
					if (dx < step) {
						step = dx;
					}
				} else {
					step = 1;
				}
				CameraLocation.cameraX += step;
			}
			int unused = -104 / ((-91 - check) / 33);
			if (targetY != CameraState.cameraY) {
				int dy = targetY + -CameraState.cameraY;
				// The Y axis uses the same rule as X. ~dy >= -1 means dy <= 0, and ~dy < ~step
				// means step < dy. Each step is at least one unit toward the target and never
				// passes it.
				int step = (int) (dy * deltaTime / 320L);
				if (~dy >= -1) {
					if (step != 0) {
						if (~dy < ~step) {
							step = dy;
						}
					} else {
						step = -1;
					}
				} else if (step == 0) {
					step = 1;
				} else if (dy < step) {
					step = dy;
				}
				CameraState.cameraY += step;
			}
			// While ProgressState.paused is set, FlagHolder.cameraYaw and Drawable.scale stay
			// fixed. Otherwise each advances by its speed times deltaTime / 6.
			if (!ProgressState.paused) {
				FlagHolder.cameraYaw += GameCanvas.yawSpeed * deltaTime / 6.0F;
				Drawable.scale += ModelRequest.pitchSpeed * deltaTime / 6.0F;
			}
			// This is called last, after both axes and the angles have been updated for this
			// frame.
			QualityState.updateCameraHeight((byte) -111);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sg.G(" + deltaTime + ',' + check + ')');
		}
	}

	public static void loadInterfaceValues(InterfaceValue interfaceValue, boolean flag) {
		try {
			interfaceCallCount++;
			// Nothing is read or changed while DefaultServer.tiles is null; the InterfaceValue
			// keeps its previous fields.
			if (DefaultServer.tiles != null) {
				Interface9 source = null;
				// kind selects the lookup: ~kind == -1 is kind 0 (ListRegistry), ~kind == -2 is
				// kind 1 (ConfigLoader), kind 2 is Loader.findEntityAt and ~kind == -4 is kind 3
				// (PaletteTable). Each uses keyA, keyB and keyC. Any other kind leaves source
				// null.
				if (~interfaceValue.kind == -1) {
					source = (Interface9) ListRegistry.findAt(interfaceValue.keyA, interfaceValue.keyB, interfaceValue.keyC);
				}
				if (flag) {
					computeCrc32(-9, (byte) 56, -34, null);
				}
				if (~interfaceValue.kind == -2) {
					source = (Interface9) ConfigLoader.findAt(interfaceValue.keyA, interfaceValue.keyB, interfaceValue.keyC);
				}
				// The Class object for Interface9 is looked up by name once, stored in
				// interfaceClass, and reused after that.
				if (interfaceValue.kind == 2) {
					source = (Interface9) Loader.findEntityAt(
							interfaceValue.keyA, interfaceValue.keyB, interfaceValue.keyC,
							interfaceClass != null ? interfaceClass : (interfaceClass = classForName("Interface9")));
				}
				if (~interfaceValue.kind == -4) {
					source = (Interface9) PaletteTable.findAt(interfaceValue.keyA, interfaceValue.keyB, interfaceValue.keyC);
				}
				// When no source is found the value is marked empty: count becomes -1 and both
				// sizes become 0. Otherwise all three fields are copied from the source.
				if (source == null) {
					interfaceValue.height = 0;
					interfaceValue.width = 0;
					interfaceValue.count = -1;
				} else {
					interfaceValue.count = source.getCount((byte) -87);
					interfaceValue.height = source.getHeight(-5944);
					interfaceValue.width = source.getWidth(124);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"sg.H(" + (interfaceValue != null ? "{...}" : "null") + ',' + flag + ')');
		}
	}

	/**
	 * Reads the operands for a single opcode. The ~opcode != -n tests mean opcode != n-1, so the
	 * chain covers opcodes 1 through 6. Any other opcode reads nothing and changes no field.
	 */
	public void decodeOption(Stream stream, int a, int decoderStage, int opcode) {
		optionCallCount++;
		if (opcode != 1) {
			if (opcode != 2) {
				if (~opcode != -4) {
					if (~opcode != -5) {
						if (~opcode != -6) {
							if (opcode == 6) {
								// readMedium reads a three-byte value, which fits the 24-bit
								// colour default.
								color = stream.readMedium(false);
							}
						} else {
							length = stream.readUnsignedShort((byte) 48);
						}
					} else {
						ambient = stream.readUnsignedByte(-61);
					}
				} else {
					// The three signed shorts must be read in this order (originX, maxDistance,
					// height), because the stream has no field markers.
					originX = stream.readShort(64);
					maxDistance = stream.readShort(68);
					height = stream.readShort(98);
				}
			} else {
				flagSet = true;
			}
		} else {
			sizeFactor = stream.readUnsignedShort((byte) 48);
		}
		// readConfig always passes 30052, so on that path the camera call never runs.
		if (a != 30052) {
			interpolateCamera(-113L, 79);
		}
	}

	public static void reset(int i) {
		try {
			// Drops the static references to the decoder array and the cache handle.
			textureDecoders = null;
			if (i >= -99) {
				compareEntries(0, null, -50, false, null);
			}
			cacheHandle = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sg.D(" + i + ')');
		}
	}

	/**
	 * Returns a negative, zero or positive value to order first before, equal to or after second,
	 * using the key chosen by type. For most keys ascending only changes how sentinel values are
	 * placed; the sign of an ordinary comparison is not flipped here.
	 */
	public static int compareEntries(int check, DrawEntry first, int type, boolean ascending, DrawEntry second) {
		try {
			compareCallCount++;
			if (check != 255) {
				cameraScale = 1.3421584F;
			}
			// type 1 is handled at the end by comparing state. Types 2 to 8 are tested next, and
			// any other type falls through to offset.
			if (type != 1) {
				if (type == 2) {
					return InvertTextureOp.compareStrings((first.getInfo((byte) -103)).name,
							(second.getInfo((byte) -44)).name, FlagStore.language, 713330051);
				}
				// For type 3 a description of "-" counts as empty. With ascending set, empty
				// descriptions sort before the others; otherwise after. Two empty descriptions are
				// equal, and two real ones are compared by text for FlagStore.language.
				if (type == 3) {
					if (first.description.equals("-")) {
						if (second.description.equals("-")) {
							return 0;
						}
						if (!ascending) {
							return 1;
						}
						return -1;
					}
					if (second.description.equals("-")) {
						if (!ascending) {
							return -1;
						}
						return 1;
					}
					return InvertTextureOp.compareStrings(first.description, second.description, FlagStore.language, 713330051);
				}
				// Types 4 to 7 each test one flag: ~type == -5 is type 4, then type 5, ~type == -7
				// is type 6 and ~type == -8 is type 7. An entry with the flag sorts after one
				// without it. Both having it or both lacking it gives 0, and ascending is ignored.
				if (~type == -5) {
					if (first.hasFlag8((byte) 127)) {
						if (!second.hasFlag8((byte) 57)) {
							return 1;
						}
						return 0;
					}
					if (!second.hasFlag8((byte) 123)) {
						return 0;
					}
					return -1;
				}
				if (type == 5) {
					if (first.hasFlag2(false)) {
						if (!second.hasFlag2(false)) {
							return 1;
						}
						return 0;
					}
					if (!second.hasFlag2(false)) {
						return 0;
					}
					return -1;
				}
				if (~type == -7) {
					if (!first.hasFlag4(0)) {
						if (second.hasFlag4(check - 255)) {
							return -1;
						}
						return 0;
					}
					if (!second.hasFlag4(0)) {
						return 1;
					}
					return 0;
				}
				if (~type == -8) {
					if (first.hasFlag1(-1959)) {
						if (second.hasFlag1(-1959)) {
							return 0;
						}
						return 1;
					}
					if (second.hasFlag1(-1959)) {
						return -1;
					}
					return 0;
				}
				// ~type != -9 means type != 8; every remaining type other than 8 compares by
				// offset.
				if (~type != -9) {
					return -second.offset + first.offset;
				}

				// For type 8, lastIndex 1000 and -1 act as sentinels. When ascending, 1000 becomes
				// -1, so A = 1000 against B = 5 gives -1 - 5 = -6 and first sorts earlier. When
				// descending, -1 becomes 1000, so A = -1 against B = 5 gives 995 and first sorts
				// later.
				int A = first.lastIndex;
				int B = second.lastIndex;
				if (ascending) {
					if (~A == -1001) {
						A = -1;
					}
					if (B == 1000) {
						B = -1;
					}
				} else {
					if (A == -1) {
						A = 1000;
					}
					if (B == -1) {
						B = 1000;
					}
				}
				return -B + A;
			}
			int A = first.state;
			int B = second.state;
			// For type 1, when not ascending a state of -1 (~x == 0 tests x == -1) is replaced by
			// 2001. This pushes those entries after every other state.
			if (!ascending) {
				if (~B == 0) {
					B = 2001;
				}
				if (~A == 0) {
					A = 2001;
				}
			}
			return A + -B;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"sg.F(" + check + ',' + (first != null ? "{...}" : "null") + ',' + type + ',' + ascending + ','
							+ (second != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Decodes one tile-level update, chosen by PacketHeader.packetId, from PacketState.inBuffer.
	 * The ~id == -n tests mean id == n-1. Positions arrive as small offsets added to
	 * PlayerRegion.regionX and RegionOrigin.regionY, and most branches drop updates that fall
	 * outside the scene. Fields are read in full before the bounds check, so the buffer position
	 * stays correct when an update is skipped.
	 */
	public static void handlePacket(boolean flag) {
		decodeMapObjectsCount++;
		if (PacketHeader.packetId == 181) {
			// Packet 181 uses half-tile coordinates. Each axis is twice the region origin plus a
			// 4-bit offset: the low four bits give y, and the bits above them give x.
			int packed = PacketState.inBuffer.readUnsignedByte(-22);
			int xAbs = 2 * PlayerRegion.regionX - -(0xf & packed >> 468015460);
			int yAbs = 2 * RegionOrigin.regionY + (0xf & packed);
			// The end point is the start plus a signed byte delta on each axis, applied before
			// scaling.
			int xAbsEnd = PacketState.inBuffer.readByte(false) + xAbs;
			int yAbsEnd = yAbs - -PacketState.inBuffer.readByte(false);
			int targetIndex = PacketState.inBuffer.readShort(103);
			int typeId = PacketState.inBuffer.readUnsignedShort((byte) 48);
			// Heights arrive as bytes multiplied by 4. The start height is later subtracted from
			// the ground height at the start point.
			int startHeight = 4 * PacketState.inBuffer.readUnsignedByte(-34);
			int endHeight = PacketState.inBuffer.readUnsignedByte(-20) * 4;
			int startTime = PacketState.inBuffer.readUnsignedShort((byte) 48);
			int endTime = PacketState.inBuffer.readUnsignedShort((byte) 48);
			int slope = PacketState.inBuffer.readUnsignedByte(-126);
			int distance = PacketState.inBuffer.readUnsignedByte(-88);
			// A slope byte of 255 is passed on as -1.
			if (slope == 255) {
				slope = -1;
			}
			// Both ends must lie inside the scene, measured in half-tiles, and a typeId of 65535
			// means no projectile.
			if (xAbs >= 0 && ~yAbs <= -1 && xAbs < 2 * MapWidth.sceneWidth && yAbs < MapWidth.sceneWidth * 2
					&& ~xAbsEnd <= -1 && yAbsEnd >= 0
					&& ~(MapHeight.sceneHeight * 2) < ~xAbsEnd && yAbsEnd < MapHeight.sceneHeight * 2
					&& typeId != 65535) {
				// Multiplying half-tile units by 64 gives fine units of 128 per tile. For example,
				// half-tile 21 becomes 1344, the same value packet 203 computes for the centre of
				// tile 10.
				xAbs *= 64;
				yAbs *= 64;
				yAbsEnd *= 64;
				xAbsEnd *= 64;
				// Start and end times are offsets from AnimationCache.currentCycle. The start
				// height is the ground height at the start point minus the decoded height.
				Projectile trajectory = new Projectile(typeId, PlaneState.plane, xAbs, yAbs, -startHeight + RangeTextureOp
						.getTileValue(PlaneState.plane, xAbs, 0, yAbs), startTime - -AnimationCache.currentCycle,
						endTime - -AnimationCache.currentCycle, slope, distance, targetIndex, endHeight);
				// The end point is set from the end ground height minus endHeight, with the same
				// start cycle passed to the constructor.
				trajectory.initTrajectory(false,
						RangeTextureOp.getTileValue(PlaneState.plane, xAbsEnd, 0, yAbsEnd) - endHeight,
						AnimationCache.currentCycle + startTime, yAbsEnd, xAbsEnd);
				QueueHolder.projectiles.addLast((byte) 118,
						new QueueEntry(trajectory));
			}
		} else if (PacketHeader.packetId == 38) {
			// For packet 38, the object id is read first, then a position byte whose low three
			// bits are the y offset and whose higher bits give the x offset.
			int objectId = PacketState.inBuffer.readUnsignedShort128(false);
			int positionData = PacketState.inBuffer.readUnsignedByte(-80);
			int tileX = PlayerRegion.regionX - -(7 & positionData >> -1929547644);
			int offsetA = RegionOrigin.regionY + (positionData & 7);
			int metaData = PacketState.inBuffer.read128Byte((byte) 12);
			// The type sits in the upper bits and the orientation in the low two bits.
			// ObjectLayers.typeToLayer maps the type to the layer passed to addSceneEntry.
			int objectType = metaData >> 2123300866;
			int objectOrientation = metaData & 3;
			int objectOpCode = ObjectLayers.typeToLayer[objectType];
			if (tileX >= 0 && offsetA >= 0
					&& ~tileX > ~MapWidth.sceneWidth && ~MapHeight.sceneHeight < ~offsetA) {
				IntPairNode.addSceneEntry(offsetA, objectType, tileX, objectOrientation, -1, PlaneState.plane, objectOpCode, 0, false,
						objectId);
			}
		} else if (~PacketHeader.packetId == -103) {
			// For packet 102, an animation id of 65535 becomes -1. This branch passes the position
			// to setObjectAnimation without a bounds check.
			int animationId = PacketState.inBuffer.readUnsignedShortLE(-3451);
			if (animationId == 65535) {
				animationId = -1;
			}
			int packed = PacketState.inBuffer.read128Byte((byte) -3);
			int x = (7 & packed >> 520657348) + PlayerRegion.regionX;
			int y = RegionOrigin.regionY + (packed & 7);
			int objectInfo = PacketState.inBuffer.read128Byte((byte) 125);
			int objectType = objectInfo >> 1428514178;
			int rotation = 3 & objectInfo;
			int layer = ObjectLayers.typeToLayer[objectType];
			ProgressState.setObjectAnimation(rotation, animationId, x, y, layer, PlaneState.plane, -22646, objectType);
		} else if (~PacketHeader.packetId == -200) {
			// For packet 199, the record is added only when the tile is inside the scene and
			// ownerIndex is not the local player's index. The tile is redrawn after the record is
			// added.
			int ownerIndex = PacketState.inBuffer.readShort(-120);
			int packed = PacketState.inBuffer.read128Byte((byte) -10);
			int x = PlayerRegion.regionX + ((0x72 & packed) >> -163117116);
			int y = RegionOrigin.regionY + (packed & 7);
			int recordCount = PacketState.inBuffer.readUnsignedShort128(false);
			int recordId = PacketState.inBuffer.readUnsignedShortLE(-3451);
			if (~x <= -1 && ~y <= -1 && ~MapWidth.sceneWidth < ~x && ~y > ~MapHeight.sceneHeight
					&& ClientStateHelper.localPlayerIndex != ownerIndex) {
				DecodedText.addToTile(new EntityRecord(recordId, recordCount), PlaneState.plane, y, x, (byte) 100);
				ShowTile.showTile(x, y, PlaneState.plane, 1);
			}
		} else if (PacketHeader.packetId == 203) {
			// Packet 203 uses whole-tile coordinates, unlike 181 and 31. Its bounds check uses
			// sceneWidth and sceneHeight directly.
			int packed = PacketState.inBuffer.readUnsignedByte(-67);
			int startX = ((0x78 & packed) >> -1183068412) + PlayerRegion.regionX;
			int startY = RegionOrigin.regionY + (packed & 7);
			int endX = startX - -PacketState.inBuffer.readByte(false);
			int endY = PacketState.inBuffer.readByte(false) + startY;
			int targetIndex = PacketState.inBuffer.readShort(87);
			int typeId = PacketState.inBuffer.readUnsignedShort((byte) 48);
			int startHeight = 4 * PacketState.inBuffer.readUnsignedByte(-86);
			int endHeight = 4 * PacketState.inBuffer.readUnsignedByte(-56);
			int startTime = PacketState.inBuffer.readUnsignedShort((byte) 48);
			int endTime = PacketState.inBuffer.readUnsignedShort((byte) 48);
			int slope = PacketState.inBuffer.readUnsignedByte(-67);
			if (slope == 255) {
				slope = -1;
			}
			int distance = PacketState.inBuffer.readUnsignedByte(-65);
			if (~startX <= -1 && startY >= 0 && ~startX > ~MapWidth.sceneWidth
					&& startY < MapHeight.sceneHeight && ~endX <= -1
					&& endY >= 0 && ~endX > ~MapWidth.sceneWidth && ~endY > ~MapHeight.sceneHeight
					&& typeId != 65535) {
				// Each tile coordinate becomes the fine-unit centre of its tile: for example, tile
				// 10 gives 128 * 10 + 64 = 1344.
				endY = 128 * endY - -64;
				endX = 64 + 128 * endX;
				startY = 64 + 128 * startY;
				startX = 64 + startX * 128;
				Projectile trajectory = new Projectile(typeId, PlaneState.plane, startX, startY,
						RangeTextureOp.getTileValue(PlaneState.plane, startX, 0, startY) + -startHeight,
						AnimationCache.currentCycle + startTime, endTime - -AnimationCache.currentCycle, slope,
						distance, targetIndex, endHeight);
				trajectory.initTrajectory(false,
						RangeTextureOp.getTileValue(PlaneState.plane, endX, 0, endY) - endHeight,
						startTime + AnimationCache.currentCycle, endY, endX);
				QueueHolder.projectiles.addLast((byte) 99,
						new QueueEntry(trajectory));
			}
		} else if (~PacketHeader.packetId == -16) {
			// For packet 15, an object id of 65535 becomes -1, and entries with id -1 are never
			// queued.
			int packed = PacketState.inBuffer.readUnsignedByte(-113);
			int x = (packed >> 782446884 & 7) + PlayerRegion.regionX;
			int y = (packed & 7) + RegionOrigin.regionY;
			int objectId = PacketState.inBuffer.readUnsignedShort((byte) 48);
			if (objectId == 65535) {
				objectId = -1;
			}
			int info = PacketState.inBuffer.readUnsignedByte(-3);
			int radius = (0xfd & info) >> -986507228;
			int objectType = 7 & info;
			int rotation = PacketState.inBuffer.readUnsignedByte(-107);
			int extra = PacketState.inBuffer.readUnsignedByte(-120);
			if (x >= 0 && ~y <= -1 && ~MapWidth.sceneWidth < ~x && ~y > ~MapHeight.sceneHeight) {
				// The allowed window is one wider than radius on each side. For example, radius 2
				// and tile x 20 accept a player pathX[0] from 17 to 23, with the same rule on y.
				int range = radius - -1;
				// Only queue when the local player stands within range of the tile
				if (-range + x <= LocalPlayerHolder.localPlayer.pathX[0]
						&& LocalPlayerHolder.localPlayer.pathX[0] <= range + x
						&& ~(y + -range) >= ~LocalPlayerHolder.localPlayer.pathY[0]
						&& ~LocalPlayerHolder.localPlayer.pathY[0] >= ~(range + y)
						&& EntryPool.maxAlpha != 0 && ~objectType < -1 && ~AudioState.initCount > -51 && ~objectId != 0) {
					// The entry is queued only if EntryPool.maxAlpha is nonzero, objectType is
					// above 0 and fewer than 50 entries are queued (~initCount > -51). The
					// parallel arrays share the index AudioState.initCount, which is incremented
					// only after every slot is written.
					QueuedIds.objectIds[AudioState.initCount] = objectId;
					AudioState.soundRepeats[AudioState.initCount] = objectType;
					QueuedRotations.objectRotations[AudioState.initCount] = rotation;
					textureDecoders[AudioState.initCount] = null;
					// x, y and radius are packed into one int by shifting and adding.
					QueuedPositions.objectPositions[AudioState.initCount]
							= (y << -254490264) + ((x << -1818228592) + radius);
					QueuedExtras.objectExtras[AudioState.initCount] = extra;
					AudioState.initCount++;
				}
			}
		} else {
			// Packet 143 is not part of the else-if chain. After it runs, id 143 matches none of
			// the following ids and ends in the final else. All of its fields are read even when
			// queueSpawn is skipped, because CryptoHolder.settings is active.
			if (PacketHeader.packetId == 143) {
				int packed = PacketState.inBuffer.readByte128(65280);
				int x = PlayerRegion.regionX - -(7 & packed >> 602239652);
				int y = RegionOrigin.regionY + (packed & 7);
				int firstShort = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int secondShort = PacketState.inBuffer.readUnsignedShort((byte) 48);
				byte firstByte = PacketState.inBuffer.readSignedByte(0);
				byte secondByte = PacketState.inBuffer.readByte(false);
				int intValue = PacketState.inBuffer.readUnsignedShort128(false);
				int objectInfo = PacketState.inBuffer.readUnsignedByte(-34);
				int objectType = objectInfo >> -1670801310;
				int rotation = objectInfo & 3;
				int extraValue = PacketState.inBuffer.readIntMiddle(true);
				byte thirdByte = PacketState.inBuffer.readSignedByte(0);
				byte fourthByte = PacketState.inBuffer.readSignedByte(0);
				if (!CryptoHolder.settings.isActive()) {
					ScriptEvent.queueSpawn(fourthByte, secondShort, thirdByte, y, firstShort, objectType, x, firstByte, intValue,
							(byte) -75, extraValue, secondByte, rotation);
				}
			}
			if (~PacketHeader.packetId == -127) {
				int id = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int state = PacketState.inBuffer.readUnsignedByte(-85);
				// For packet 126, the state byte is applied to the scenery definition with the
				// given id.
				SceneryDefinitionLoader.getSceneryDefinition(id, false).setState(state, false);
			} else if (~PacketHeader.packetId == -84) {
				// For packet 83, the first byte is read and discarded so that the position byte
				// lines up. The text is added without a bounds check.
				PacketState.inBuffer.readUnsignedByte(-35);
				int packed = PacketState.inBuffer.readUnsignedByte(-31);
				int x = PlayerRegion.regionX + (7 & packed >> 1697918884);
				int y = RegionOrigin.regionY + (packed & 7);
				int textId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int textStyle = PacketState.inBuffer.readUnsignedByte(-40);
				int textColor = PacketState.inBuffer.readMedium(false);
				String string = PacketState.inBuffer.readString(false);
				TileText.addText(0, textId, string, textColor, textStyle, y, x);
			} else if (PacketHeader.packetId == 81) {
				// For packet 81, the matching record is removed from the tile's list. The tile key
				// combines x, y and the current plane.
				int packed = PacketState.inBuffer.read128Byte((byte) 122);
				int x = ((packed & 0x7c) >> -144842300) + PlayerRegion.regionX;
				int y = RegionOrigin.regionY + (7 & packed);
				int recordId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if (x >= 0 && y >= 0 && x < MapWidth.sceneWidth && ~y > ~MapHeight.sceneHeight) {
					EntityTile tile = (EntityTile) SceneRegistry.tiles.get(
							x | (y << 2055665614 | PlaneState.plane << -1565789668), (byte) -30);
					if (tile != null) {
						EntityRecord record = (EntityRecord) tile.records.first((byte) -128);
						while (record != null) {
							// Only the low 15 bits of the received id are compared. The loop stops
							// at the first match, so only one duplicate is removed per packet.
							if ((0x7fff & recordId) == record.id) {
								record.unlink((byte) -22);
								break;
							}
							record = (EntityRecord) tile.records.next(true);
						}
						// A tile whose list becomes empty is unlinked from SceneRegistry.tiles.
						// The return after showTile ends the method, which only happens when the
						// tile existed.
						if (tile.records.isEmpty(false)) {
							tile.unlink((byte) -22);
						}
						ShowTile.showTile(x, y, PlaneState.plane, 1);
						return;
					}
				}
			} else if (~PacketHeader.packetId == -14) {
				int packed = PacketState.inBuffer.readUnsignedByte(-21);
				int x = (7 & packed >> -872267196) + PlayerRegion.regionX;
				int y = RegionOrigin.regionY - -(packed & 7);
				// For packet 13, the record must match both the id (low 15 bits) and oldCount. It
				// is unlinked, given newCount and added back through addToTile, and only the first
				// match changes.
				int recordId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int oldCount = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int newCount = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if (SceneRegistry.tiles != null && x >= 0 && ~y <= -1 && MapWidth.sceneWidth > x
						&& MapHeight.sceneHeight > y) {
					EntityTile tile = (EntityTile) SceneRegistry.tiles.get(y << -836462194
							| PlaneState.plane << -714986212 | x, (byte) -30);
					if (tile != null) {
						EntityRecord record = (EntityRecord) tile.records.first((byte) -128);
						while (record != null) {
							if (~record.id == ~(0x7fff & recordId) && ~record.count == ~oldCount) {
								record.unlink((byte) -22);
								record.count = newCount;
								DecodedText.addToTile(record, PlaneState.plane, y, x, (byte) 100);
								break;
							}
							record = (EntityRecord) tile.records.next(true);
						}
						ShowTile.showTile(x, y, PlaneState.plane, 1);
						return;
					}
				}
			} else if (PacketHeader.packetId == 31) {
				int packed = PacketState.inBuffer.readUnsignedByte(-43);
				// Packet 31 uses half-tile coordinates like packet 181, but adds a source actor
				// and reads startHeight as a signed byte without the factor of 4.
				int startX = PlayerRegion.regionX * 2 + ((packed & 0xf7) >> -1968478652);
				int startY = 2 * RegionOrigin.regionY + (0xf & packed);
				int endX = startX + PacketState.inBuffer.readByte(false);
				int endY = startY - -PacketState.inBuffer.readByte(!flag);
				int sourceIndex = PacketState.inBuffer.readShort(51);
				int targetIndex = PacketState.inBuffer.readShort(109);
				int typeId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int startHeight = PacketState.inBuffer.readByte(false);
				int endHeight = PacketState.inBuffer.readUnsignedByte(-119) * 4;
				int startTime = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int endTime = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int slope = PacketState.inBuffer.readUnsignedByte(-24);
				int distance = PacketState.inBuffer.readUnsignedByte(-73);
				if (slope == 255) {
					slope = -1;
				}
				if (startX >= 0 && startY >= 0 && startX < 2 * MapWidth.sceneWidth && startY < 2 * MapWidth.sceneWidth
						&& ~endX <= -1 && ~endY <= -1 && endX < 2 * MapHeight.sceneHeight
						&& ~endY > ~(MapHeight.sceneHeight * 2) && ~typeId != -65536) {
					endX *= 64;
					startX *= 64;
					endY *= 64;
					startY *= 64;
					// A sourceIndex of 0 means no source actor, and the start point stays as
					// decoded.
					if (~sourceIndex != -1) {
						int slot;
						Entity actor;
						// A negative sourceIndex names a player: index = -1 - sourceIndex, so -6
						// gives 5. The low 11 bits are the player index and a 4-bit slot comes
						// from the higher bits. The local player's own index maps to
						// LocalPlayerHolder.localPlayer instead of the array.
						if (~sourceIndex > -1) {
							int index = -1 + -sourceIndex;
							int playerIndex = 0x7ff & index;
							slot = index >> 293934731 & 0xf;
							if (ClientStateHelper.localPlayerIndex != playerIndex) {
								actor = ImageCache.images[playerIndex];
							} else {
								actor = LocalPlayerHolder.localPlayer;
							}
						} else {
							// A positive sourceIndex names an entry in IntPairNode.entries: index
							// = sourceIndex - 1, masked to 11 bits.
							int index = -1 + sourceIndex;
							slot = (index & 0x7bcb) >> -1638421301;
							int npcIndex = index & 0x7ff;
							actor = IntPairNode.entries[npcIndex];
						}
						if (actor != null) {
							// Move the start point to the source actor's rotated offset
							AnimationData definition = actor.getSequence(4);
							if (definition.ambientInfo != null && definition.ambientInfo[slot] != null) {
								int offsetX = definition.ambientInfo[slot][0];
								int offsetY = definition.ambientInfo[slot][2];
								int angle = actor.facing.getAngle((byte) -122);
								int sin = TrigTables.sine[angle];
								int cos = TrigTables.cosine[angle];
								// The slot's x and z offsets are rotated by the actor's facing
								// angle with the sine and cosine tables, then shifted right to
								// remove the fixed-point scale. The slot's y value lowers
								// startHeight.
								int rotatedX = offsetY * sin + offsetX * cos >> -968631249;
								offsetY = -(offsetX * sin) + cos * offsetY >> 1411997519;
								offsetX = rotatedX;
								startHeight -= definition.ambientInfo[slot][1];
								startY += offsetY;
								startX += offsetX;
							}
						}
					}
					// The start height here is the ground height at the possibly moved start point
					// minus startHeight.
					Projectile spotAnim = new Projectile(typeId, PlaneState.plane, startX, startY, RangeTextureOp
							.getTileValue(PlaneState.plane, startX, 0, startY) - startHeight,
							startTime - -AnimationCache.currentCycle, endTime + AnimationCache.currentCycle, slope, distance, targetIndex,
							endHeight);
					spotAnim.initTrajectory(false,
							-endHeight + RangeTextureOp.getTileValue(PlaneState.plane, endX, 0, endY),
							AnimationCache.currentCycle + startTime, endY, endX);
					QueueHolder.projectiles.addLast((byte) 116,
							new QueueEntry(spotAnim));
				}
			} else if (~PacketHeader.packetId == -247) {
				// For packet 246, a record with the given id and count is added to the tile, with
				// no owner check, and the tile is redrawn.
				int recordId = PacketState.inBuffer.readUnsignedShort128(false);
				int recordCount = PacketState.inBuffer.readUnsignedShortLE(-3451);
				int packed = PacketState.inBuffer.readByte128(65280);
				int x = ((0x7b & packed) >> 500677828) + PlayerRegion.regionX;
				int y = RegionOrigin.regionY - -(7 & packed);
				if (~x <= -1 && ~y <= -1 && x < MapWidth.sceneWidth && ~y > ~MapHeight.sceneHeight) {
					DecodedText.addToTile(new EntityRecord(recordId, recordCount), PlaneState.plane, y, x, (byte) 100);
					ShowTile.showTile(x, y, PlaneState.plane, 1);
				}
			} else {
				if (!flag) {
					compareEntries(26, null, 80, false, null);
				}
				// For packet 82, an entry of the given type and rotation is added with id -1 on
				// the layer found for that type.
				if (~PacketHeader.packetId == -83) {
					int objectInfo = PacketState.inBuffer.read128Byte((byte) 122);
					int objectType = objectInfo >> 111380386;
					int rotation = 3 & objectInfo;
					int layer = ObjectLayers.typeToLayer[objectType];
					int packed = PacketState.inBuffer.readByte128(65280);
					int x = PlayerRegion.regionX + (7 & packed >> 1793845124);
					int y = (packed & 7) + RegionOrigin.regionY;
					if (~x <= -1 && ~y <= -1 && ~x > ~MapWidth.sceneWidth && ~y > ~MapHeight.sceneHeight) {
						IntPairNode.addSceneEntry(y, objectType, x, rotation, -1, PlaneState.plane, layer, 0, false, -1);
					}
				} else if (~PacketHeader.packetId == -156) {
					// For packet 155, the graphic is placed at the fine-unit centre of the tile
					// (128 * tile + 64). Its height is the ground height there minus the decoded
					// byte. It is stamped with the current cycle and appended to
					// GraphicQueue.graphics.
					int packedPosition = PacketState.inBuffer.readUnsignedByte(-91);
					int absX = (packedPosition >> -297952252 & 7) + PlayerRegion.regionX;
					int absY = RegionOrigin.regionY - -(7 & packedPosition);
					int thingType = PacketState.inBuffer.readUnsignedShort((byte) 48);
					int startHeight = PacketState.inBuffer.readUnsignedByte(-23);
					int endHeight = PacketState.inBuffer.readUnsignedShort((byte) 48);
					if (~absX <= -1 && ~absY <= -1 && MapWidth.sceneWidth > absX
							&& ~MapHeight.sceneHeight < ~absY) {
						int trajectoryX = 64 + absX * 128;
						int trajectoryY = 64 + absY * 128;
						SequenceEffect graphic
								= new SequenceEffect(thingType, endHeight, AnimationCache.currentCycle, PlaneState.plane,
								trajectoryX,
								RangeTextureOp.getTileValue(PlaneState.plane, trajectoryX, 0, trajectoryY) - startHeight,
								trajectoryY, absX, absX, absY, absY);
						GraphicQueue.graphics.addLast((byte) 116,
								new TileGraphicEntry(graphic));
					}
				}
			}
		}
	}

	/**
	 * Options are read one after another until an opcode of 0, which ends the block. Each nonzero
	 * opcode is passed to decodeOption with 30052, so no camera update runs while decoding.
	 */
	public void readConfig(Stream stream, int guard, int decoderStage) {
		decodeCount++;
		while (true) {
			int opcode = stream.readUnsignedByte(-86);
			if (opcode == 0) {
				break;
			}
			decodeOption(stream, 30052, decoderStage, opcode);
		}
		// Any guard value of -33 or above also clears the shared cacheHandle.
		if (guard >= -33) {
			cacheHandle = null;
		}
	}

	public static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// A missing class is rethrown as NoClassDefFoundError, an Error. The RuntimeException
			// handlers in this class therefore do not wrap it.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
