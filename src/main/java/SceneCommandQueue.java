/**
 * Ring buffer of scene drawing commands that are recorded first and replayed later against the active toolkit.
 */
public class SceneCommandQueue extends CommandQueue {

	public static int appearanceCount;
	/**
	 * Opcode of the entry processNext took last; it is set before the dispatch, so it still holds
	 * that opcode while the handler runs and after it returns.
	 */
	public int currentOpcode = 0;
	/**
	 * Stays -1.0 until enqueueRemove is called with updateRatio true, which sets it to a fixed
	 * constant; nothing in this class reads it.
	 */
	public static double cachedRatio = -1.0;
	/**
	 * Static call counters shared by every instance; each one is bumped by a single method, for
	 * example drainCount by awaitIdle and noopCount by flush, but flush bumps it only when its
	 * check is 3575.
	 */
	public static int drainCount;
	public static int noopCount;
	public static int setTargetCount;
	public static int pushFrontCount;
	public static int pushTypeTwentyOneCount;
	public static int fillCount;
	/**
	 * Per-instance state handed to WordpackLoader.drawTileLocations whenever processNext runs an
	 * opcode 21 entry.
	 */
	public ShadowState shadowState = new ShadowState();
	public static int drawCount;
	public static short defaultValue = 256;
	public static int pauseCount;
	public static int setPositionCount;
	public static int processCount;
	/**
	 * progressState and scratchSlots are only nulled here, by clearCaches.
	 */
	public static ProgressState progressState = new ProgressState();
	public static int[] scratchSlots = new int[1000];
	public static int pushFloatEntryCount;
	public static int[][] neighbourTable;
	public static int applyRegionCount;
	/**
	 * Static; readAppearanceUpdate clears it unless blockPosition is 15878, and clearCaches clears
	 * it too. setTarget writes TargetHolder.activeTarget, not this field.
	 */
	public static ActiveState target;
	public static int pushByteCount;
	public static int pushEntryCount;
	/** The ring's arrays under this class's names: the same arrays as buffer, objects and floats. */
	public byte[] opcodes = buffer;
	public Object[] operands = objects;
	public float[] floatOperands = floats;

	static {
		// Built once when the class loads. clearCaches nulls it, and so does processNext whenever
		// its check is not -7972; nothing here builds it again after that.
		neighbourTable = new int[][] {
				{0, 2, 4, 6},
				{6, 0, 2, 3, 5, 3},
				{6, 0, 2, 4},
				{2, 5, 6, 1},
				{0, 2, 6},
				{6, 0, 2},
				{5, 6, 0, 1, 2, 4},
				{7, 7, 1, 2, 4, 6},
				{2, 4, 4, 7},
				{6, 6, 4, 0, 1, 1, 3, 3},
				{0, 2, 2, 6, 6, 4},
				{0, 2, 2, 3, 7, 0, 4, 3},
				{0, 2, 4, 6}
		};
	}

	@Override
	public void writeByte(int opcode, int check) {
		// Stores a bare opcode with no operand. Indices wrap at 5000, so the ring has slots 0 to
		// 4999, shared with readIndex.
		opcodes[writeIndex] = (byte) opcode;
		pushByteCount++;
		writeIndex++;
		if (writeIndex >= 5000) {
			writeIndex = 0;
		}
		// A non-negative check consumes one entry at once. Because 53 is not -7972, that
		// processNext call also nulls neighbourTable.
		if (check >= 0) {
			processNext(53);
		}
	}

	@Override
	public void resizeSlots(int value, int check) {
		// value is ignored. A non-zero check queues opcode 20 with a null tile, and since -114
		// differs from -17986, enqueueTask also runs applyRegion.
		pauseCount++;
		if (check != 0)
			enqueueTask(-114, null);
	}

	public static void setTarget(ActiveState renderTarget, int check) {
		try {
			// Passing 21012 reduces the call to the counter and the single store below.
			if (check != 21012) {
				setTarget(null, 48);
			}
			setTargetCount++;
			TargetHolder.activeTarget = renderTarget;
		} catch (RuntimeException runtimeexception) {
			// The wrapped message records the arguments, and shows a non-null target as "{...}"
			// rather than its contents.
			throw ExceptionWrapper.wrap(runtimeexception,
					("jo.P(" + (renderTarget != null ? "{...}" : "null") + ',' + check + ')'));
		}
	}

	public static void setPosition(int flag, int counter, byte check, int offsetX, int offsetY) {
		// Publishes the offsets, the counter and the flag into four static holders that are read
		// elsewhere.
		setPositionCount++;
		ViewOffsetX.offsetX = offsetX;
		ViewOffsetY.offsetY = offsetY;
		AnimationUpdater.spareCounterA = counter;
		FlagDefaults.defaultFlag = flag;
		// A check of 72 or more keeps the call to those stores; anything lower also runs
		// floodFillRegion with fixed arguments.
		if (check < 72) {
			floodFillRegion(104, 31, -2, true, null, 107);
		}
	}

	/**
	 * Reads every update block flagged in blockType for the given player from the incoming buffer.
	 */
	public static void readAppearanceUpdate(int blockPosition, int blockType, PlayerEntity actor, int localPlayerSlot) {
		appearanceCount++;
		// Every block is read in sequence from the one Network.inBuffer, in the order 0x800, 0x1,
		// 0x100, 0x4, 0x400, 0x20, 0x80, 0x40, 0x2, 0x1000, 0x10, 0x200. Each read moves the
		// shared offset, so reordering these checks would misread every field after the moved one.
		if ((blockType & 0x800) != 0) {
			// One count byte sizes three parallel arrays filled index by index; a count of zero
			// still passes three empty arrays to applySprites.
			int variableCount = (Network.inBuffer.read128Byte((byte) 104));
			int[] variableIds = new int[variableCount];
			int[] variableStartBits = new int[variableCount];
			int[] variableEndBits = new int[variableCount];
			for (int i = 0; i < variableCount; i++) {
				int id = (Network.inBuffer.readUnsignedShort((byte) 48));
				// An unsigned short of 65535 becomes -1. The 0x4, 0x40 and 0x1000 blocks map it
				// the same way.
				if (id == 65535) {
					id = -1;
				}
				variableIds[i] = id;
				variableStartBits[i] = (Network.inBuffer.readUnsignedByte(-85));
				variableEndBits[i] = (Network.inBuffer.readShortLE(blockPosition - 15889));
			}
			PaletteTable.applySprites(actor, variableIds, variableStartBits, variableEndBits, 46);
		}
		// Reads a length byte, then fills a fresh array of that length from offset 0. The Stream
		// over it is stored in StreamTable.streamNodes at localPlayerSlot before decoding, so that
		// slot holds the exact stream the actor was decoded from.
		if ((blockType & 0x1) != 0) {
			System.out.println("Reading appearance flag!!!");
			int appearanceLength = (Network.inBuffer.read128Byte((byte) -49));
			byte[] appearanceData = new byte[appearanceLength];
			Stream stream = (new Stream(appearanceData));
			Network.inBuffer.readReversedBytes((byte) 127, appearanceData.length, 0, appearanceData);
			StreamTable.streamNodes[localPlayerSlot] = stream;
			actor.decodeAppearance(stream, -20165);
		}
		if ((blockType & 0x100) != 0) {
			int effectId = (Network.inBuffer.readUnsignedShort((byte) 48));
			actor.scaleY = Network.inBuffer.read128Byte((byte) 107);
			actor.sizeLevel = (Network.inBuffer.readUnsignedByte(-112));
			// Bit 15 of effectId goes to reversed and the low 15 bits to baseLevel. For example,
			// effectId 0x8005 with scaleY 3 at cycle 1000 gives baseLevel 5, reversed true and
			// minTarget 1008.
			actor.baseLevel = effectId & 0x7fff;
			actor.reversed = (effectId & 0x8000) != 0;
			actor.minTarget = AnimationCache.currentCycle + actor.scaleY + actor.baseLevel;
		}
		// This runs between the 0x100 and 0x4 blocks whatever blockType holds, and clears the
		// static target for any blockPosition but 15878.
		if (blockPosition != 15878) {
			target = null;
		}
		if ((blockType & 0x4) != 0) {
			int animationId = (Network.inBuffer.readUnsignedShort128(false));
			if (animationId == 65535) {
				animationId = -1;
			}
			int delay = (Network.inBuffer.readUnsignedByte(-70));
			// The delay byte and the id (or -1) are handed on together; this class keeps neither.
			TextureOpCombine.updateAnimation(delay, (byte) 22, actor, animationId);
		}
		if ((blockType & 0x400) != 0) {
			int rideId = (Network.inBuffer.readUnsignedSmart(-55));
			int rideOffset = (Network.inBuffer.readUnsignedByte(-64));
			// Records a hit splat stamped with the current cycle, using a smart-encoded id and a
			// byte value.
			actor.addHitSplat((byte) 72, rideOffset, AnimationCache.currentCycle, rideId);
		}
		if ((blockType & 0x20) != 0) {
			actor.overlayId = (Network.inBuffer.readUnsignedShort((byte) 48));
			actor.overlayValue = (Network.inBuffer.readUnsignedShortLE(-3451));
		}
		if ((blockType & 0x80) != 0) {
			// Header: effectId, whose bit 15 selects the decodeEntry path; a rights byte; and the
			// payload length, held in hashCode.
			int effectId = (Network.inBuffer.readUnsignedShort((byte) 48));
			int rights = (Network.inBuffer.readNegativeByte((byte) 113));
			int hashCode = (Network.inBuffer.read128Byte((byte) 119));
			// Buffer offset just past the header. The block's last step jumps to chatOffset +
			// hashCode, so the payload is skipped exactly whether it was read, filtered out, or
			// the actor had no name or appearance.
			int chatOffset = Network.inBuffer.offset;
			boolean autoSound = (effectId & 0x8000) != 0;
			if (actor.displayName != null && actor.appearance != null) {
				boolean skipProcessing = false;
				// Only rights 0 or 1 can be filtered. A non-decodeEntry message is dropped when
				// the filter is on without friendBlock or when bypassBlock is set; otherwise the
				// displayed name is checked with isBlockedName.
				if (rights <= 1) {
					if (!autoSound && ((HashUtil.filterEnabled && !BlockState.friendBlock) || ShadowState.bypassBlock)) {
						skipProcessing = true;
					} else if (RegionResetHelper.isBlockedName(actor.displayName, (byte) -97)) {
						skipProcessing = true;
					}
				}
				// Nothing is shown unless chatMode is 0, even for messages that pass the filter.
				if (!skipProcessing && ChatState.chatMode == 0) {
					// The offset is reset before the copy so that hashCode bytes land at index 0,
					// and reset after it so the decoders read from the start.
					ImageProducerBuffer.streamBuffer.offset = 0;
					Network.inBuffer.readBytes(ImageProducerBuffer.streamBuffer.buffer, hashCode, 0, -1);
					ImageProducerBuffer.streamBuffer.offset = 0;
					String message;
					int messageId = -1;
					if (autoSound) {
						// Here bit 15 is stripped first, so the colour and effect derived below
						// never see it.
						effectId &= 0x7fff;
						DecodedText quickChat = (ModelDefinitions.decodeEntry(ImageProducerBuffer.streamBuffer, 4096));
						messageId = quickChat.definitionId;
						message = quickChat.definition.readText((ImageProducerBuffer.streamBuffer),
								119);
					} else {
						message = (EscapeHelper.escapeAngles((SentenceCase.toSentenceCase(true, ByteHolder.readNameBytes(-128, ImageProducerBuffer.streamBuffer)))
								, 123));
					}
					actor.overheadText = message.trim();
					// Low byte gives colour and the next byte gives effect (a shift of 1908958408
					// is a shift of 8 in Java). For example, effectId 0x0203 gives colour 3 and
					// effect 2.
					actor.textColour = effectId & 0xff;
					actor.textEffect = effectId >> 1908958408;
					actor.maxHealth = 150;
					int messageType;
					// Messages from the decodeEntry path are always type 17. Plain messages are
					// type 1 for rights 1 or 2, and type 2 for anything else.
					if (rights != 1 && rights != 2) {
						messageType = autoSound ? 17 : 2;
					} else {
						messageType = autoSound ? 17 : 1;
					}
					// Rights 2 and 1 prefix both names with an <img=1> or <img=0> tag; other
					// rights values log the names with no prefix.
					if (rights == 2) {
						SpriteTextureOperation.pushLogEntry(messageId, ("<img=1>" + actor.getDisplayName(-44, false)),
								("<img=1>" + actor.getTitledName(blockPosition - 29336, true)), 0, 100, message, messageType, null);
					} else if (rights == 1) {
						SpriteTextureOperation.pushLogEntry(messageId, ("<img=0>" + actor.getDisplayName(-10, false)),
								("<img=0>" + actor.getTitledName(-13458, true)), 0, 104, message, messageType, null);
					} else {
						SpriteTextureOperation.pushLogEntry(messageId, actor.getDisplayName(-73, false),
								actor.getTitledName(-13458, true), 0, 120, message, messageType, null);
					}
				}
			}
			Network.inBuffer.offset = chatOffset + hashCode;
		}
		if ((blockType & 0x40) != 0) {
			// Sequence from a little-endian short, with 65535 mapped to -1.
			actor.queuedSequence = (Network.inBuffer.readShortLE(107));
			if (actor.queuedSequence == 65535) {
				actor.queuedSequence = -1;
			}
		}
		if ((blockType & 0x2) != 0) {
			// Adds a hit splat like 0x400, then sets minStepValue to 300 cycles ahead and reads
			// scaleX from one more byte.
			int arriveRideId = (Network.inBuffer.readUnsignedSmart(blockPosition - 15951));
			int arriveRideOffset = (Network.inBuffer.readUnsignedByte(-101));
			actor.addHitSplat((byte) 72, arriveRideOffset, AnimationCache.currentCycle, arriveRideId);
			actor.minStepValue = 300 + AnimationCache.currentCycle;
			actor.scaleX = (Network.inBuffer.readNegativeByte((byte) 127));
		}
		if ((blockType & 0x1000) != 0) {
			// The graphic id uses 65535 for -1. The following int packs a frame value in its high
			// 16 bits and a delay in its low 16 bits.
			int graphicId = (Network.inBuffer.readUnsignedShortLE(blockPosition - 19329));
			if (graphicId == 65535) {
				graphicId = -1;
			}
			int encodedDelay = Network.inBuffer.readInt(3641);
			boolean allow = true;
			// Replacement rules apply only when both the old and the new graphic are set. For
			// different ids, the new one is refused when the current sequence has higher priority.
			// For the same id, the sequence's replayMode decides: 0 refuses, 1 allows, 2 refuses
			// and resets orientationMode to 0, and any other value leaves it allowed.
			if (graphicId != -1 && (actor.spotAnimationId != -1)) {
				if (actor.spotAnimationId != graphicId) {
					Definition newType = DefinitionCache.getDefinition(graphicId, 4096);
					Definition currentType = DefinitionCache.getDefinition(actor.spotAnimationId, 4096);
					if (newType.sequenceId != -1 && (currentType.sequenceId != -1)) {
						SequenceDefinition newSequence = (AnimationCache.getSequence(-8192, newType.sequenceId));
						SequenceDefinition currentSequence = (AnimationCache.getSequence(blockPosition ^ 0xffffde06, currentType.sequenceId));
						if (currentSequence.priority > newSequence.priority) {
							allow = false;
						}
					}
				} else {
					Definition entry = (DefinitionCache.getDefinition(graphicId, 4096));
					if (entry.animated && entry.sequenceId != -1) {
						SequenceDefinition sequence = (AnimationCache.getSequence(-8192, entry.sequenceId));
						int forcedPriority = sequence.replayMode;
						if (forcedPriority != 0) {
							if (forcedPriority == 1) {
								allow = true;
							} else if (forcedPriority == 2) {
								actor.orientationMode = 0;
								allow = false;
							}
						} else {
							allow = false;
						}
					}
				}
			}
			if (allow) {
				// A shift of 616745264 is a shift of 16. For example, encodedDelay 0x00050010 at
				// cycle 1000 gives sequenceFrame 5 and shadowLevel 1016.
				actor.sequenceFrame = (encodedDelay >> 616745264);
				actor.lastTargetId = 1;
				actor.spotAnimationId = graphicId;
				actor.emoteId = 0;
				actor.tintValue = 0;
				actor.shadowLevel = ((0xffff & encodedDelay) + AnimationCache.currentCycle);
				// tintValue becomes -1 while the start cycle is still ahead, and stays 0 when the
				// delay is 0.
				if (AnimationCache.currentCycle < actor.shadowLevel) {
					actor.tintValue = -1;
				}
				// A sound is queued only when the graphic starts on this exact cycle and its
				// sequence has frame sounds. The first argument is true only for the local player.
				if (actor.spotAnimationId != -1 && (AnimationCache.currentCycle == actor.shadowLevel)) {
					int graphicSoundSequence = (DefinitionCache.getDefinition(actor.spotAnimationId, 4096).sequenceId);
					if (graphicSoundSequence != -1) {
						SequenceDefinition seq = (AnimationCache.getSequence(-8192, graphicSoundSequence));
						if (seq != null && (seq.frameSounds != null)) {
							ScrollState.queueSoundEffect((LocalPlayerHolder.localPlayer == actor),
									seq, (byte) 117, actor.fineX, 0, actor.fineY);
						}
					}
				}
			}
		}
		if ((blockType & 0x10) != 0) {
			actor.overheadText = (Network.inBuffer.readString(false));
			// A leading '~' is stripped, and the message is always shown. Without it, the text is
			// shown only when the actor is the local player, but it is still set as overhead text
			// either way.
			if (actor.overheadText.charAt(0) == '~') {
				actor.overheadText = actor.overheadText.substring(1);
				ShortNode.displayMessage(actor.overheadText, 0, 2, actor.getTitledName(-13458, true), blockPosition ^ 0xffffab83,
						actor.getDisplayName(-41, false));
			} else if (actor == LocalPlayerHolder.localPlayer) {
				ShortNode.displayMessage(actor.overheadText, 0, 2, actor.getTitledName(-13458, true), -27259,
						actor.getDisplayName(-44, false));
			}
			// Overhead text from this block always uses colour 0 and effect 0; maxHealth is set to
			// 150, as in the 0x80 block.
			actor.textColour = 0;
			actor.maxHealth = 150;
			actor.textEffect = 0;
		}
		if ((blockType & 0x200) != 0) {
			// Reads start and end coordinates with different byte encodings, then two unsigned
			// shorts. The reads must follow this exact sequence.
			actor.moveStartX = (Network.inBuffer.readUnsignedByte(-76));
			actor.moveStartY = (Network.inBuffer.readNegativeByte((byte) 107));
			actor.moveEndX = (Network.inBuffer.readByte128(65280));
			actor.moveEndY = (Network.inBuffer.read128Byte((byte) -77));
			// Both times are stored as absolute cycles by adding currentCycle to the relative
			// values read. Resetting stepIndex to 0 with stepCount 1 sets up a single step.
			actor.waypointIndex = (Network.inBuffer.readUnsignedShort((byte) 48) + AnimationCache.currentCycle);
			actor.animationTick = (Network.inBuffer.readUnsignedShort((byte) 48) + AnimationCache.currentCycle);
			actor.moveDirection = (Network.inBuffer.readByte128(65280));
			actor.stepIndex = 0;
			actor.stepCount = 1;
		}
	}

	public static void applyRegion(int regionRgb, boolean smoothing, byte check, int z, int mode) {
		try {
			applyRegionCount++;
			// A check above -15 first runs floodFillRegion with fixed arguments.
			if (check > -15) {
				floodFillRegion(-30, -113, 24, false, null, 84);
			}
			// Painting happens only when ImageSource reports that the handle for mode is loaded;
			// otherwise the call has no effect beyond the counter.
			if (ImageSource.ensureLoaded(mode, (byte) 11)) {
				RegionPainter.paint(47, (ImageSource.cacheHandles[mode]), smoothing, z,
						-1, regionRgb);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(("jo.A(" + regionRgb + ',' + smoothing + ',' + check + ',' + z + ',' + mode + ')')));
		}
	}

	public static void clearCaches(int check) {
		try {
			// Drops the static references so their objects can be collected. Because the
			// assignment after the if always runs, neighbourTable ends up null whatever check is.
			progressState = null;
			scratchSlots = null;
			if (check != -2)
				neighbourTable = null;
			neighbourTable = null;
			target = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jo.M(" + check + ')');
		}
	}

	/**
	 * Flood-fills the visit marks from the given tile across unblocked neighbours and widens the bounds kept for copyMode.
	 */
	public static boolean floodFillRegion(int copyMode, int offset, int floodFillLevel, boolean stack,
			TileEntry[][][] renderHeights, int y) {
		try {
			// (-46 - offset) / 38 is zero for offset -83 to -9, so those offsets throw
			// ArithmeticException here, before anything else, and it is wrapped below. For
			// example, offset 31 gives 59 / -2.
			int guard = 59 / ((-46 - offset) / 38);
			fillCount++;
			// A stack fill marks with 1; any other fill marks with the low byte of
			// FillState.fillMarker, so tiles marked by an earlier fill with a different marker are
			// visited again.
			byte fillValue = (!stack ? ((byte) (FillState.fillMarker & 0xff)) : (byte) 1);
			// The call returns false without changing anything when the start tile already has
			// this mark, or when bit 4 of its flags is clear.
			if (~VisitMap.marks[CacheRegistry.plane][floodFillLevel][y] == ~fillValue) {
				return false;
			}
			if (~(TileFlags.flags[CacheRegistry.plane][floodFillLevel][y] & 4) == -1) {
				return false;
			}
			// Two parallel circular queues of 4096 entries, indexed with & 0xfff. Each tile is
			// marked when it is enqueued, not when it is dequeued, so it enters the queue at most
			// once per fill.
			int writeHead = 0;
			CacheRegistry.fillQueueX[writeHead] = floodFillLevel;
			int readHead = 0;
			FillQueue.fillQueueY[writeHead++] = y;
			VisitMap.marks[CacheRegistry.plane][floodFillLevel][y] = fillValue;
			while (~readHead != ~writeHead) {
				// x and y come from the low 16 bits. Three extra keys come from bits 16 to 23 of
				// the x entry (shift 16, and the mask's top byte is 0xff), bits 24 to 31 of the x
				// entry, and bits 16 to 23 of the y entry.
				int currentX = CacheRegistry.fillQueueX[readHead] & 0xffff;
				int entityHeightA = (((CacheRegistry.fillQueueX[readHead] & 0xffd9b7) >> 1637260560));
				int entityHeightB = ((CacheRegistry.fillQueueX[readHead] >> 1548266200) & 0xff);
				int currentY = 0xffff & FillQueue.fillQueueY[readHead];
				int entityHeightC = (((FillQueue.fillQueueY[readHead] & 0xffd924) >> 888486896));
				// + binds tighter than &, so this is (readHead + 1) & 0xfff, which wraps 4095 back
				// to 0.
				readHead = 0xfff & 1 + readHead;
				boolean blockedTile = false;
				// A dequeued tile whose bit 4 is clear still marks levels and widens bounds, but
				// it is never expanded to its neighbours.
				if (~((TileFlags.flags[CacheRegistry.plane][currentX][currentY]
						& 4)) == -1) {
					blockedTile = true;
				}
				boolean traversedAny = false;
				levels:
				for (int chunkLevel = CacheRegistry.plane - -1; ~chunkLevel >= -4; chunkLevel++) {
					if ((((TileFlags.flags[chunkLevel][currentX][currentY]) & 8) == 0)) {
						// On a tile with bit 4 clear, the level is skipped when a wall's sizeY
						// equals the key that getPlaneFlag derives from any non-zero packed key.
						// It is also skipped when any Interface9 object's width << 6 | shape (with
						// shape 21 treated as 19) equals a packed key.
						if (blockedTile && (renderHeights[chunkLevel][currentX][currentY] != null)) {
							if ((renderHeights[chunkLevel][currentX][currentY].wall != null)) {
								int primaryKey = (DefinitionFactory.getPlaneFlag((byte) -94, entityHeightA));
								if ((((renderHeights[chunkLevel][currentX][currentY].wall.sizeY) == primaryKey))
										|| (renderHeights[chunkLevel][currentX][currentY].wall2 != null
										&& (~(renderHeights[chunkLevel][currentX][currentY].wall2.sizeY) == ~primaryKey))) {
									continue levels;
								}
								if (entityHeightB != 0) {
									int secondaryKey = (DefinitionFactory.getPlaneFlag((byte) -117, entityHeightB));
									if (((~secondaryKey) == ~(renderHeights[chunkLevel][currentX][currentY].wall.sizeY))
											|| ((renderHeights[chunkLevel][currentX][currentY].wall2 != null)
											&& (~secondaryKey) == (~(renderHeights[chunkLevel][currentX][currentY].wall2.sizeY)))) {
										continue levels;
									}
								}
								if (entityHeightC != 0) {
									int tertiaryKey = (DefinitionFactory.getPlaneFlag((byte) -120, entityHeightC));
									if ((((renderHeights[chunkLevel][currentX][currentY].wall.sizeY)) == tertiaryKey)
											|| ((renderHeights[chunkLevel][currentX][currentY].wall2 != null)
											&& (tertiaryKey == (renderHeights[chunkLevel][currentX][currentY].wall2.sizeY)))) {
										continue levels;
									}
								}
							}
							TileEntry class5 = (renderHeights[chunkLevel][currentX][currentY]);
							if (class5.objectList != null) {
								for (DefaultServer node = class5.objectList; node != null;
									 node = node.next) {
									Renderable plainDoor = node.sceneObject;
									if (plainDoor instanceof Interface9) {
										Interface9 location = (Interface9) plainDoor;
										int shape = (location.getHeight(-5944));
										if (shape == 21) {
											shape = 19;
										}
										int packedShape = (location.getWidth(127) << 1752113638
												| shape);
										if (~entityHeightA == ~packedShape
												|| (~entityHeightB != -1 && entityHeightB == packedShape)
												|| (~entityHeightC != -1 && entityHeightC == packedShape)) {
											continue levels;
										}
									}
								}
							}
						}
						// Objects spanning more than one tile have their whole footprint marked on
						// this level, so tiles they cover count as visited.
						TileEntry class5 = (renderHeights[chunkLevel][currentX][currentY]);
						if ((class5 != null) && class5.objectList != null) {
							for (DefaultServer node = class5.objectList; node != null; node = node.next) {
								Renderable class122_sub5 = node.sceneObject;
								if ((class122_sub5.minTileX != class122_sub5.maxTileX)
										|| (~class122_sub5.maxTileY != ~class122_sub5.minTileY)) {
									for (int tileX = class122_sub5.minTileX; class122_sub5.maxTileX >= tileX; tileX++) {
										for (int tileY = class122_sub5.minTileY; ~class122_sub5.maxTileY <= ~tileY; tileY++)
											VisitMap.marks[chunkLevel][tileX][tileY] = fillValue;
									}
								}
							}
						}
						traversedAny = true;
						VisitMap.marks[chunkLevel][currentX][currentY] = fillValue;
					}
				}
				if (traversedAny) {
					// The highest height seen is kept in maxHeight[copyMode]; the comparison of
					// complements means height > maxHeight.
					int height = (LoadedRegion.heightLayers[CacheRegistry.plane - -1]
							.getHeight(currentX, currentY));
					if (~height < ~(HeightTable.maxHeight[copyMode]))
						HeightTable.maxHeight[copyMode] = height;
					// A shift of -300577625 is a shift of 7, so tile 10 gives fineX 1280. Because
					// of the else-if, a value that lowers minX is not also tested against maxX.
					int fineX = currentX << -300577625;
					if (~fineX > ~(BoundsTable.minX[copyMode]))
						BoundsTable.minX[copyMode] = fineX;
					else if (MaxXTable.maxX[copyMode] < fineX)
						MaxXTable.maxX[copyMode] = fineX;
					int fineY = currentY << 1521387047;
					// The test reads fineY >= minY: such values may raise maxY, and smaller values
					// lower minY instead.
					if (~fineY <= ~(MinYTable.minY[copyMode])) {
						if (~(BoundsTable.maxY[copyMode]) > ~fineY)
							BoundsTable.maxY[copyMode] = fineY;
					} else
						MinYTable.minY[copyMode] = fineY;
				}
				if (!blockedTile) {
					// Neighbours are enqueued in the order left, the row above (diagonal-left, up,
					// diagonal-right), right, then the row below. Orthogonal moves need only scene
					// bounds and an unmarked tile.
					if (currentX >= 1
							&& (fillValue != (VisitMap.marks[CacheRegistry.plane][-1
							+ currentX][currentY]))) {
						CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags(-754974720, (BitUtil.combineFlags(1179648, -1 + currentX))));
						FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(currentY, 1245184));
						writeHead = 0xfff & 1 + writeHead;
						VisitMap.marks[CacheRegistry.plane][currentX - 1][currentY] = (fillValue);
					}
					// y+1 must stay below sceneHeight, while the x limit used below is
					// MapWidth.sceneWidth.
					if (~MapHeight.sceneHeight < ~(1 + currentY)) {
						// A diagonal step also needs bit 4 clear on both orthogonal tiles it
						// passes between. For up-left, those are (x, y+1) and (x-1, y).
						if ((-1 + currentX >= 0
								&& (fillValue != (VisitMap.marks[CacheRegistry.plane][currentX
								- 1]
								[currentY
								+ 1]))
								&& ((TileFlags.flags[CacheRegistry.plane][currentX]
								[currentY + 1] & 4) == 0)
								&& (~((TileFlags.flags[CacheRegistry.plane]
								[currentX - 1][currentY]) & 4) == -1))) {
							CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags((BitUtil.combineFlags(1179648,
															-1 + currentX)),
											1375731712));
							FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(1245184, 1 + currentY));
							VisitMap.marks[CacheRegistry.plane][currentX
									- 1][currentY
									+ 1]
									= fillValue;
							writeHead = 0xfff & 1 + writeHead;
						}
						if ((fillValue != (VisitMap.marks[CacheRegistry.plane][currentX]
								[currentY
								+ 1]))) {
							CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags((BitUtil.combineFlags(currentX,
															5373952)),
											318767104));
							FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(currentY + 1, 5439488));
							writeHead = 1 + writeHead & 0xfff;
							VisitMap.marks[CacheRegistry.plane][currentX][currentY
							+ 1] = (fillValue);
						}
						if ((1 + currentX < MapWidth.sceneWidth
								&& (~fillValue != (~VisitMap.marks[CacheRegistry.plane][currentX
								+ 1]
								[currentY
								+ 1]))
								&& ((TileFlags.flags[CacheRegistry.plane][currentX]
								[currentY + 1]
								& 4) == 0)
								&& ((TileFlags.flags[CacheRegistry.plane]
								[currentX + 1]
								[currentY]
								& 4) == 0))) {
							CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags((BitUtil.combineFlags(5373952,
															1 + currentX)),
											-1845493760));
							FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(currentY + 1, 5439488));
							writeHead = 1 + writeHead & 0xfff;
							VisitMap.marks[CacheRegistry.plane][1
									+ currentX]
									[currentY + 1]
									= fillValue;
						}
					}
					if (1 + currentX < MapWidth.sceneWidth
							&& fillValue != (VisitMap.marks[CacheRegistry.plane][currentX + 1]
							[currentY])) {
						CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags((BitUtil.combineFlags((1 + currentX)
														,
												9568256)),
										1392508928));
						FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(currentY, 9633792));
						writeHead = 1 + writeHead & 0xfff;
						VisitMap.marks[CacheRegistry.plane][1
								+ currentX]
								[currentY] = fillValue;
					}
					// The comparison means currentY - 1 >= 0, so the row below exists.
					if (-1 >= ~(currentY - 1)) {
						if ((-1 + currentX >= 0
								&& ((VisitMap.marks[CacheRegistry.plane][-1 + currentX]
								[currentY - 1])
								!= fillValue)
								&& ((TileFlags.flags[CacheRegistry.plane][currentX]
								[currentY - 1]
								& 4) == 0)
								&& (~(TileFlags.flags[CacheRegistry.plane][-1
								+ currentX]
								[currentY]
								& 4)
								== -1))) {
							CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags((BitUtil.combineFlags(13762560,
															-1 + currentX)),
											301989888));
							FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(currentY - 1, 13828096));
							writeHead = writeHead - -1 & 0xfff;
							VisitMap.marks[CacheRegistry.plane][-1
									+ currentX]
									[currentY - 1] = fillValue;
						}
						if ((fillValue != (VisitMap.marks[CacheRegistry.plane][currentX]
								[currentY - 1]))) {
							CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags((BitUtil.combineFlags(currentX,
															13762560)),
											-1828716544));
							FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(13828096, currentY - 1));
							VisitMap.marks[CacheRegistry.plane][currentX][currentY - 1] = fillValue;
							writeHead = 0xfff & 1 + writeHead;
						}
						if (~MapWidth.sceneWidth < ~(1 + currentX)
								&& (((VisitMap.marks[CacheRegistry.plane][currentX
								- -1]
								[currentY - 1])
								!= fillValue)
								&& ((TileFlags.flags[CacheRegistry.plane][currentX]
								[currentY - 1]
								& 4) == 0)
								&& (((TileFlags.flags[CacheRegistry.plane]
								[currentX - -1]
								[currentY])
								& 4)
								== 0))) {
							CacheRegistry.fillQueueX[writeHead] = (BitUtil.combineFlags(-771751936,
											((BitUtil.combineFlags(1 + currentX,
															9568256)))));
							FillQueue.fillQueueY[writeHead] = (BitUtil.combineFlags(currentY - 1, 9633792));
							writeHead = 1 + writeHead & 0xfff;
							VisitMap.marks[CacheRegistry.plane][1
									+ currentX]
									[currentY - 1]
									= fillValue;
						}
					}
				}
			}
			// Unless maxHeight[copyMode] still equals -1000000, all five bounds are widened:
			// height by 10 and each x or y edge by 50 fine units.
			if (~(HeightTable.maxHeight[copyMode]) != 999999) {
				HeightTable.maxHeight[copyMode] += 10;
				BoundsTable.minX[copyMode] -= 50;
				MaxXTable.maxX[copyMode] += 50;
				BoundsTable.maxY[copyMode] += 50;
				MinYTable.minY[copyMode] -= 50;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("jo.K(" + copyMode + ',' + offset + ',' + floodFillLevel + ','
							+ stack + ',' + (renderHeights != null ? "{...}" : "null")
							+ ',' + y + ')'));
		}
	}

	@Override
	public void awaitIdle(int check) {
		// Processes entries until the read index reaches the write index. Passing -7972 keeps
		// processNext from nulling neighbourTable.
		while (writeIndex != readIndex)
			processNext(-7972);
		drainCount++;
		// A non-zero check then runs applyRegion; its check of 108 is above -15, so that call also
		// starts a flood fill.
		if (check != 0) {
			applyRegion(86, true, (byte) 108, 44, -96);
		}
	}

	@Override
	public void enqueueTask(int check, TileEntry tile) {
		// Opcode 20 entries carry a tile whose walls, decorations, grid and objects processNext
		// renders.
		opcodes[writeIndex] = 20;
		pushEntryCount++;
		operands[writeIndex] = tile;
		writeIndex++;
		// The comparison means writeIndex >= 5000, the same wrap as the other enqueue methods.
		if (~writeIndex <= -5001) {
			writeIndex = 0;
		}
		// Any check other than -17986 also runs applyRegion with fixed arguments after the entry
		// is queued.
		if (check != -17986) {
			applyRegion(17, false, (byte) 29, -61, -4);
		}
	}

	public void processNext(int check) {
		try {
			processCount++;
			// Takes the slot at readIndex, then advances it with the same 5000-slot wrap the
			// writers use.
			int nextIndex = readIndex;
			readIndex++;
			if (readIndex >= 5000) {
				readIndex = 0;
			}
			currentOpcode = opcodes[nextIndex];
			Object object = operands[nextIndex];
			// Clears the slot's operand once it is taken, so the ring keeps no reference to
			// processed tiles or surfaces.
			operands[nextIndex] = null;
			if (check != -7972) {
				neighbourTable = null;
			}
			// The complement tests pick opcode 21 here and 20 next; 23 and 24 below match the same
			// way. Opcodes outside 20 to 24, 30 to 33 and 40 to 43 do nothing.
			if (~currentOpcode == -22) {
				WordpackLoader.drawTileLocations(shadowState, (TileEntry) object);
			} else if (~currentOpcode == -21) {
				// Renders in a fixed order: wall, wall2, both wall decorations and the grid when
				// present, then every object in the linked list.
				TileEntry class5 = (TileEntry) object;
				if (class5.wall != null) {
					class5.wall.render(World.collisionMap, (byte) -88);
				}
				if (class5.wall2 != null) {
					class5.wall2.render(World.collisionMap, (byte) -68);
				}
				if (class5.wallDecoration != null) {
					class5.wallDecoration.render(World.collisionMap, (byte) -71);
				}
				if (class5.secondWallDecoration != null) {
					class5.secondWallDecoration.render(World.collisionMap, (byte) -66);
				}
				if (class5.grid != null) {
					class5.grid.render(World.collisionMap, (byte) -51);
				}
				for (DefaultServer node = class5.objectList; node != null; node = node.next) {
					node.sceneObject.render(World.collisionMap, (byte) -71);
				}
			} else if (currentOpcode >= 30 && currentOpcode <= 33) {
				// The depth is scaled by 1.5 before setting limits, so depth 2.0 gives 3.0. The
				// last setBounds flag is true only for opcode 30 here, and only for 40 in the next
				// branch.
				World.collisionMap.setLimits(3000.0F, 1.5F * floatOperands[nextIndex]);
				((PaletteTable) object).setBounds(ClipGridSub5Sub5.unusedCalls, PlayerPosition.playerY,
						SequenceHolder.sequence, ClipGrid.visible,
						~(currentOpcode - 30) == -1);
			} else if (currentOpcode >= 40 && currentOpcode <= 43) {
				World.collisionMap.setLimits(3000.0F, floatOperands[nextIndex] * 1.5F);
				((PaletteTable) object).setBounds(ClipGridSub5Sub5.unusedCalls, PlayerPosition.playerY,
						SequenceHolder.sequence, VisibilityFlags.flagsB,
						~(currentOpcode - 40) == -1);
			} else if (currentOpcode != 22) {
				// Opcode 23 commits the collision map and 24 clears its target; opcode 22 is
				// handled in the final branch.
				if (~currentOpcode == -24) {
					World.collisionMap.commit();
				} else if (~currentOpcode == -25) {
					World.collisionMap.clearTarget(0, null);
				}
			} else {
				World.collisionMap.setPixel(-1, 1583160, 40);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jo.I(" + check + ')');
		}
	}

	@Override
	public void pushFront(int check, TileEntry tile) {
		// Steps readIndex back, wrapping 0 to 4999, and writes opcode 21 there. This tile is
		// therefore processed before everything already queued.
		readIndex--;
		pushFrontCount++;
		if (readIndex < 0) {
			readIndex = 4999;
		}
		opcodes[readIndex] = 21;
		operands[readIndex] = tile;
		// Any check other than 11610 calls flush(-19), which does not match 3575 and so only
		// enters and leaves flush.
		if (check != 11610) {
			flush(-19);
		}
	}

	@Override
	public void enqueueSetting(int offset, boolean blended, float depth, byte check, PaletteTable surface) {
		pushFloatEntryCount++;
		// The opcode is 40 + offset when blended, else 30 + offset. For example, blended with
		// offset 2 stores 42, which processNext handles in the 40 to 43 branch with its flag
		// false. Offsets 0 to 3 stay in those branches.
		opcodes[writeIndex] = (byte) (blended ? 40 + offset : 30 + offset);
		// (-5 - check) / 33 is zero for check -37 to 27, so those checks throw ArithmeticException
		// here. By then the counter is bumped and the opcode byte is written, but writeIndex has
		// not advanced.
		int guard = 118 / ((-5 - check) / 33);
		operands[writeIndex] = surface;
		floatOperands[writeIndex] = depth;
		writeIndex++;
		if (writeIndex >= 5000) {
			writeIndex = 0;
		}
	}

	@Override
	public void enqueueRemove(TileEntry tile, boolean updateRatio) {
		if (updateRatio) {
			cachedRatio = 0.2755542537280944;
		}
		pushTypeTwentyOneCount++;
		// Queues opcode 21 at the tail: the same opcode as pushFront, so processNext hands it to
		// drawTileLocations.
		opcodes[writeIndex] = 21;
		operands[writeIndex] = tile;
		writeIndex++;
		if (writeIndex >= 5000) {
			writeIndex = 0;
		}
	}

	@Override
	public void flush(int check) {
		try {
			// Only check 3575 has an effect, and that effect is the counter.
			if (check == 3575)
				noopCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "jo.B(" + check + ')');
		}
	}

	/**
	 * Rasterises an elliptical ring row by row: the outer band uses the left colour, the inner gap the right colour.
	 */
	public static void drawRoundedSpans(int maxRadius, byte check, int right, int left, int top, int centerY,
										int centerX, int bottom) {
		try {
			drawCount++;
			int xOffset = 0;
			int radius = top;
			// (check - 50) / 35 is zero for check 16 to 84, so those checks throw
			// ArithmeticException, which is wrapped below.
			int yOffset = -108 / ((check - 50) / 35);
			int lastXOffset = 0;
			// The outer ellipse has half-width bottom and half-height top. The inner gap has
			// half-width vDelta and half-height hDelta, both smaller by maxRadius. For example,
			// top 10 and maxRadius 3 give hDelta 7.
			int vDelta = -maxRadius + bottom;
			int hDelta = -maxRadius + top;
			int bottomSq = bottom * bottom;
			int topSq = top * top;
			int innerBottomSq = vDelta * vDelta;
			int innerTopSq = hDelta * hDelta;
			// These odd shifts act as small multiplies, since Java uses only the low five bits of
			// the shift count. The next six shift by 1 and the four after them by 2, so radiusSq
			// is 2*top, not a square.
			int topSq2 = topSq << -78550943;
			int topSq4 = bottomSq << 2016328961;
			int topSq3 = innerTopSq << -658762975;
			int bottomSq2 = innerBottomSq << -254643231;
			int radiusSq = top << -1551715167;
			int bottomSq3 = hDelta << 435073249;
			// The midpoint decision values start here, for example topEllipse = bottom²(1 - 2*top)
			// + 2*top². Their increments then grow by 4*top² per x step and shrink by 4*bottom²
			// per row, so the loop needs only additions.
			int topEllipse = bottomSq * (1 + -radiusSq) + topSq2;
			int error = -((radiusSq - 1) * topSq4) + topSq;
			int bottomEllipse = topSq3 + (-bottomSq3 + 1) * innerBottomSq;
			int maxSq = innerTopSq - (-1 + bottomSq3) * bottomSq2;
			int radiusSq2 = bottomSq << -1738595486;
			int widthDelta2 = topSq << -1641394878;
			int heightDelta2 = innerBottomSq << -579461982;
			int heightDelta3 = innerTopSq << -1496940862;
			int topSq5 = 3 * topSq2;
			int topRow = topSq4 * (-3 + radiusSq);
			int cornerE = 3 * topSq3;
			int cornerF = (-3 + bottomSq3) * bottomSq2;
			int topErrorSq = widthDelta2;
			int error2 = radiusSq2 * (-1 + top);
			int errorSq = heightDelta3;
			int errorD = (-1 + hDelta) * heightDelta2;
			// The centre row is drawn once, before the loop, as three spans: left colour from
			// centerX-bottom to centerX-vDelta, right colour across ±vDelta, and left colour again
			// out to centerX+bottom.
			int[] foo = RasterBuffer.rows[centerY];
			ActorRenderer.fillRow(left, -vDelta + centerX, foo, centerX - bottom, -1);
			ActorRenderer.fillRow(right, vDelta + centerX, foo, centerX + -vDelta, -1);
			ActorRenderer.fillRow(left, centerX + bottom, foo, centerX + vDelta, -1);
			// Each pass moves one row outward and draws rows centerY-radius and centerY+radius.
			// RasterBuffer.rows must therefore hold rows centerY-top through centerY+top.
			while (radius > 0) {
				// Rows within hDelta of the centre cross the inner gap, so they get three spans;
				// rows beyond it get one left-colour span across the whole outer width.
				boolean pack = hDelta >= radius;
				// xOffset widens while the outer decision value is negative. lastXOffset does the
				// same for the inner ellipse, and only on rows that cross the gap.
				if (~topEllipse > -1) {
					while (topEllipse < 0) {
						error += topErrorSq;
						topEllipse += topSq5;
						xOffset++;
						topErrorSq += widthDelta2;
						topSq5 += widthDelta2;
					}
				}
				if (pack) {
					if (~bottomEllipse > -1) {
						while (~bottomEllipse > -1) {
							bottomEllipse += cornerE;
							maxSq += errorSq;
							cornerE += heightDelta3;
							lastXOffset++;
							errorSq += heightDelta3;
						}
					}
					if (~maxSq > -1) {
						maxSq += errorSq;
						bottomEllipse += cornerE;
						cornerE += heightDelta3;
						lastXOffset++;
						errorSq += heightDelta3;
					}
					bottomEllipse += -errorD;
					maxSq += -cornerF;
					errorD -= heightDelta2;
					cornerF -= heightDelta2;
				}
				if (~error > -1) {
					error += topErrorSq;
					topEllipse += topSq5;
					xOffset++;
					topSq5 += widthDelta2;
					topErrorSq += widthDelta2;
				}
				error += -topRow;
				topEllipse += -error2;
				radius--;
				topRow -= radiusSq2;
				error2 -= radiusSq2;
				// radius is decremented before these rows are computed, so the loop draws rows
				// centerY±(top-1) down to centerY±0. The centre row is therefore filled a second
				// time, on the last pass.
				int top2 = centerY + -radius;
				int bottom2 = radius + centerY;
				int right2 = centerX - -xOffset;
				int left2 = centerX + -xOffset;
				if (pack) {
					int v1 = centerX + lastXOffset;
					int v2 = centerX + -lastXOffset;
					ActorRenderer.fillRow(left, v2, RasterBuffer.rows[top2], left2, -1);
					ActorRenderer.fillRow(right, v1, RasterBuffer.rows[top2], v2, -1);
					ActorRenderer.fillRow(left, right2, RasterBuffer.rows[top2], v1, -1);
					ActorRenderer.fillRow(left, v2, RasterBuffer.rows[bottom2], left2, -1);
					ActorRenderer.fillRow(right, v1, RasterBuffer.rows[bottom2], v2, -1);
					ActorRenderer.fillRow(left, right2, RasterBuffer.rows[bottom2], v1, -1);
				} else {
					ActorRenderer.fillRow(left, right2, RasterBuffer.rows[top2], left2, -1);
					ActorRenderer.fillRow(left, right2, RasterBuffer.rows[bottom2], left2, -1);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(("jo.G(" + maxRadius + ',' + check + ',' + right + ',' + left + ',' + top
							+ ',' + centerY + ',' + centerX + ',' + bottom + ')')));
		}
	}

	/**
	 * Nothing runs here except the implicit super() and the field initialisers. Those initialisers
	 * run after super() returns, so the three aliases take whatever arrays the superclass holds at
	 * that point.
	 */
	public SceneCommandQueue() {

	}
}
