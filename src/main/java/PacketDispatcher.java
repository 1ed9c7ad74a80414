/*
 * Decodes incoming server packets into the client's shared static state, and also holds a node
 * unlink routine, two cache-clearing helpers and the per-tick ambient sound update.
 * processIncomingPacket works as a resumable state machine: PacketHeader.packetId and
 * PacketSizeState.packetLength persist between calls, so a call that finds too few bytes returns
 * false and the next call resumes at the same step. Once a whole payload sits in
 * PacketState.inBuffer, a chain of opcode tests picks one handler, which reads its fields in a
 * fixed order and sets packetId back to -1 so the next call starts with a fresh opcode.
 * playEntitySounds loads its samples from the static archive field, which clearAssets sets to
 * null.
 */
import java.io.IOException;

public class PacketDispatcher extends LinkedNode {

	/**
	 * Incremented by every unlink call, including calls on a node that is already detached.
	 */
	public static int unlinkCount3;
	/**
	 * Incremented on every processIncomingPacket call, even when it returns early because there is
	 * no connection or no data.
	 */
	public static int readCount;
	/**
	 * Incremented by each clearCaches call.
	 */
	public static int initCount;
	/**
	 * Incremented by each playEntitySounds call, whether or not the emitter is audible.
	 */
	public static int updateCount2;
	/**
	 * Links used by unlink; a null previous is what unlink treats as already detached.
	 */
	public PacketDispatcher next;
	public PacketDispatcher previous;
	public static boolean flag;
	/**
	 * Archive that playEntitySounds loads ambient samples from; clearAssets sets it to null.
	 */
	public static Archive archive;
	/**
	 * Set to null by clearAssets, and by clearCaches whenever its guard is not -26847.
	 */
	public static SceneObjectArray sceneObjects;
	public static boolean enabled;
	public static ActorList cache = new ActorList(64);

	static {
		// Builds a ClanChatStrings entry for the members-only object message in English, German,
		// French and Portuguese when the class is loaded.
		new ClanChatStrings("Login to a members' server to use this object.", "Du musst auf einer Mitglieder-Welt sein, um diesen Gegenstand zu benutzen.", "Connectez-vous à un serveur d'abonnés pour utiliser cet objet.", "Acesse um servidor para membros para usar este objeto.");
	}

	/**
	 * Consumes at most one top-level packet per call. Returns false while the opcode, length or
	 * payload is still incomplete, and true once a handler has run. Opcode 209 and a guard above
	 * -59 return false even though the payload has been read. Every payload is read whole into
	 * inBuffer from offset 0 before dispatch, so a handler that reads fewer bytes than the payload
	 * holds leaves nothing behind for the next packet.
	 */
	public static boolean processIncomingPacket(byte guard) throws IOException {
		try {
			readCount++;// increase packet counter

			// With no connection nothing is read and the decoding state is left untouched.
			if(ConnectionHolder.connection == null) return false;

			int available = ConnectionHolder.connection.available(0); //Check how many bytes have been received (if any)

			if(available == 0) return false;//If no bytes have been received return false

			// ~a == -(n + 1) holds exactly when a == n, so this tests packetId == -1, the idle
			// marker every handler restores; the same bitwise-not idiom is used for most opcode
			// tests below. Only in this state is a new opcode byte read.
			if(~PacketHeader.packetId == 0) {
				ConnectionHolder.connection.readFully((byte) 125, PacketState.inBuffer.buffer, 0, 1);
				PacketState.inBuffer.offset = 0;
				// The offset is reset first so readOpcode decodes the single byte just placed at
				// the start of the buffer.
				PacketHeader.packetId = PacketState.inBuffer.readOpcode((byte) 89);
				// Buffer.packetSizes gives the payload size per opcode; an entry of -1 means a
				// one-byte length prefix follows and -2 a two-byte prefix, any other value is the
				// fixed size.
				PacketSizeState.packetLength = Buffer.packetSizes[PacketHeader.packetId];
				available--;
			}
			// Runs when the table said -1. If the prefix byte has not arrived, returning false
			// keeps both packetId and the -1 length, so the next call skips the opcode read and
			// comes straight back here.
			if(~PacketSizeState.packetLength == 0) {
				if(available <= 0) return false;

				ConnectionHolder.connection.readFully((byte) 125, PacketState.inBuffer.buffer, 0, 1);
				// Masking with 255 turns the signed byte into 0..255, so a prefix byte 0xC8 gives
				// a length of 200 instead of -56.
				PacketSizeState.packetLength = PacketState.inBuffer.buffer[0] & 255;
				available--;
			}

			// A two-byte length prefix needs at least two available bytes; with one or none the -2
			// stays in packetLength and the next call retries this step.
			if(PacketSizeState.packetLength == -2) {
				if(available <= 1) return false;

				ConnectionHolder.connection.readFully((byte) 125, PacketState.inBuffer.buffer, 0, 2);
				PacketState.inBuffer.offset = 0;
				available -= 2;
				// readUnsignedShort reads from offset 0, giving a payload length of 0..65535.
				PacketSizeState.packetLength = PacketState.inBuffer.readUnsignedShort((byte) 48);
			}

			// Equivalent to available < packetLength: the payload is not complete yet, so the call
			// waits while the decoded opcode and length stay in the shared fields.
			if(~available > ~PacketSizeState.packetLength) return false;

			// Handlers read from offset 0 of the freshly filled buffer; the opcode and length
			// bytes read earlier were overwritten by this payload.
			PacketState.inBuffer.offset = 0;
			ConnectionHolder.connection.readFully((byte) 125, PacketState.inBuffer.buffer, 0, PacketSizeState.packetLength);
			// Shifts a three-deep history of opcodes (packetIdPrev2, packetIdPrev,
			// packetIdCurrent) that the unknown-opcode report at the end prints.
			ChatState2.packetIdPrev2 = PacketIdState.packetIdPrev;
			// Any complete packet counts as connection activity, so the timeout counter restarts
			// from zero.
			ActorBase.timeoutCycles = 0;
			// Callers pass a guard of -59 or lower to reach dispatch; larger values return false
			// here after the payload has already been consumed.
			if(guard > -59) return false;

			PacketIdState.packetIdPrev = ChatState.packetIdCurrent;
			ChatState.packetIdCurrent = PacketHeader.packetId;

			// Opcode 11: object animation at a packed map position. All fields are decoded and
			// rebased before ProgressState.setObjectAnimation is called.
			if(PacketHeader.packetId == 11) {

				// A raw value of 65535 (the ~x == -65536 test) is mapped to -1.
				int x = PacketState.inBuffer.readShort(123);
				if(~x == -65536)
					x = -1;

				// Java keeps only the low five bits of an int shift count, so the large shift
				// constants below reduce to 28 for the plane and 14 for y; z is the low 14 bits.
				int position = PacketState.inBuffer.readIntD(-1);
				int plane = (0x3129211b & position) >> 581320028;
				int y = (position & 0xfffe807) >> 1478141326;
				int z = 16383 & position;
				// The low two bits are the type and the bits above them (the shift reduces to 2)
				// index ObjectLayers.typeToLayer; a byte of 13 gives type 1 and index 3.
				int rawDirection = PacketState.inBuffer.readNegativeByte((byte) 119);
				int invert = rawDirection >> 348855682;
				int type = 3 & rawDirection;
				// y and z are made scene-relative by subtracting the map base fields before the
				// call.
				y -= MapBaseX.unusedCount;
				int direction = ObjectLayers.typeToLayer[invert];
				z -= MapBaseY.offsetY;
				ProgressState.setObjectAnimation(type, x, y, z, direction, plane, -22646, invert);
				// Restoring -1 is what makes the next call read a new opcode; every handler ends
				// this way.
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 104: replaces one entry of RecentMessages.tileCaches. An index at or beyond
			// the array length is ignored along with the rest of the payload.
			if(~PacketHeader.packetId == -105) {

				int cacheIndex = PacketState.inBuffer.readUnsignedByte(-93);
				if(cacheIndex < RecentMessages.tileCaches.length) {
					// A second byte of 0 installs an empty TileCache. Otherwise the offset is
					// stepped back one byte so the TileCache constructor reads that byte again as
					// the start of its own data.
					if(~PacketState.inBuffer.readUnsignedByte(-30) == -1)
						RecentMessages.tileCaches[cacheIndex] = new TileCache();
					else {
						Stream buffer = PacketState.inBuffer;
						buffer.offset--;
						RecentMessages.tileCaches[cacheIndex] = new TileCache(PacketState.inBuffer);
					}
				}
				// Stamps ActiveSoundHolder.stateFlag with the current tick after any opcode 104,
				// including one whose index was ignored.
				ActiveSoundHolder.stateFlag = ConnectionHolder.currentTick;
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 103 carries no fields; it dispatches events for the pending region.
			if(PacketHeader.packetId == 103) {

				// Only when a region is pending, that is pendingRegion is not -1.
				if(~RegionLoadState.pendingRegion != 0)
					InterfaceOutputStream.dispatchEvents(0, 0, RegionLoadState.pendingRegion);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcodes 83, 126, 31, 181, 15, 13, 143, 199, 155, 203, 81, 246, 102, 82 and 38 are
			// scene packets decoded by SceneLoader.handlePacket straight from the current payload;
			// the same handler also runs each sub-packet of opcode 61.
			if(~PacketHeader.packetId == -84 || PacketHeader.packetId == 126 || PacketHeader.packetId == 31 || ~PacketHeader.packetId == -182 || PacketHeader.packetId == 15 || PacketHeader.packetId == 13 || ~PacketHeader.packetId == -144 || ~PacketHeader.packetId == -200 || ~PacketHeader.packetId == -156 || PacketHeader.packetId == 203 || PacketHeader.packetId == 81 || ~PacketHeader.packetId == -247 || ~PacketHeader.packetId == -103 || PacketHeader.packetId == 82 || ~PacketHeader.packetId == -39) {
				SceneLoader.handlePacket(true);
				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 180: an int key, a byte, a gate value and a tile index. The fields are
			// printed to standard output, then acted on only when RuntimeHelper.checkRange accepts
			// i3.
			if(PacketHeader.packetId == 180) {

				int i = PacketState.inBuffer.readIntLE((byte) -103);
				int i2 = PacketState.inBuffer.readUnsignedByte(-42);
				int i3 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i4 = PacketState.inBuffer.readUnsignedShort128(false);
				System.out.println(i + " - " + i2 + " - " + i3 + " - " + i4);
				if(RuntimeHelper.checkRange(i3, -10993)) {
					Session target = (Session) GlobalState.nodeCache.get(i, (byte) -30);
					// The session keyed by i has its tile entries cleared; the second argument is
					// true when i4 differs from the session's current tileIndex.
					if(target != null) ComponentCanvas.clearTileEntries(target, ~i4 != ~target.tileIndex, false, (byte) 96);
					CommandQueue.openSession(-336, i2, false, i4, i);
				}

				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 101: sets Config2.pendingText.
			if(PacketHeader.packetId == 101) {

				// A non-empty payload carries the text; an empty one (length 0) falls back to
				// entry 25 of Buffer.defaultStrings in the current language.
				if(~PacketSizeState.packetLength != -1) Config2.pendingText = PacketState.inBuffer.readString(false);
				else Config2.pendingText = Buffer.defaultStrings.getString(25, FlagStore.language);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 53: a short128 key and a full int value go to DelayedValueStore, the same
			// store opcode 131 fills with a signed byte value.
			if(~PacketHeader.packetId == -54) {

				int i = PacketState.inBuffer.readUnsignedShort128(false);
				int i2 = PacketState.inBuffer.readInt(3641);
				DelayedValueStore.setDelayedValue((byte) -80, i, i2);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 220 carries no fields and resets client state.
			if(PacketHeader.packetId == 220) {

				ClientStateHelper.resetClientState(11813);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 206 has no payload: it copies staged values from EscapeHelper.newValues into
			// VarpStore.values for every index whose value differs, so only changed slots get
			// ClientState.updateSlot and a queue entry. The loop bound ~i > ~length means i <
			// length, so newValues must be at least as long as values.
			if(PacketHeader.packetId == 206) {

				for(int i = 0; ~i > ~VarpStore.values.length; i++) {
					if(EscapeHelper.newValues[i] != VarpStore.values[i]) {
						VarpStore.values[i] = EscapeHelper.newValues[i];
						ClientState.updateSlot(i, (byte) 93);
						// Each changed index is recorded in PlayerSlots.indexQueue at a position
						// that MarkerState.encodeIndex derives from the post-incremented
						// DirectBuffer.writeCounter.
						PlayerSlots.indexQueue[MarkerState.encodeIndex(31, DirectBuffer.writeCounter++)] = i;
					}
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 217: a track id, where 65535 becomes -1, and one unsigned byte, passed to
			// EmptyInputStream.setTrack.
			if(~PacketHeader.packetId == -218) {

				int i = PacketState.inBuffer.readShort(-9);
				if(~i == -65536)
					i = -1;

				int i2 = PacketState.inBuffer.readUnsignedByte(-4);
				EmptyInputStream.setTrack((byte) -52, i, i2);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 163: starts a sequence with an id, an unsigned int value and an offset whose
			// 65535 sentinel becomes -1.
			if(PacketHeader.packetId == 163) {

				int id = PacketState.inBuffer.readByte128(65280);
				int value = PacketState.inBuffer.readUnsignedInt(false);
				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				if(~offset == -65536) offset = -1;

				ClipRegion.startSequence(id, offset, true, value);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 100: spot animation. The packed int picks the target by its high bits (shift
			// counts reduce to 30, 29 and 28): bit 30 or above a map tile, else bit 29 an NPC,
			// else bit 28 a player; with none of them set the packet does nothing. NPC and player
			// indices are the low 16 bits.
			if(~PacketHeader.packetId == -101) {

				int packed = PacketState.inBuffer.readIntMiddle(true);
				int delay = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int spotAnimId = PacketState.inBuffer.readUnsignedShort128(false);
				int updateMask = PacketState.inBuffer.readUnsignedShortLE(-3451);

				if(packed >> 218126654 != 0) {

					// Height comes from the two bits at 28, then the two 14-bit coordinates at bit
					// 14 and bit 0 are rebased to the scene (shift counts reduce to 28 and 14).
					int height = packed >> -607033636 & 3;
					int y = (packed >> -1225615154 & 16383) - MapBaseX.unusedCount;
					int x = (16383 & packed) - MapBaseY.offsetY;
					// Keeps only tiles inside the scene: 0 <= y < sceneWidth and 0 <= x <
					// sceneHeight, written here with the bitwise-not idiom.
					if(y >= 0 && ~x <= -1 && ~y > ~MapWidth.sceneWidth && ~x > ~MapHeight.sceneHeight) {
						// Tile centre in fine units, 128 per tile: tile 5 gives 5 * 128 + 64 =
						// 704.
						int defaultX = y * 128 - -64;
						int defaultY = x * 128 - -64;
						// The effect's base height is the terrain height at the tile centre minus
						// updateMask, and it is queued on GraphicQueue.graphics as a
						// TileGraphicEntry.
						SequenceEffect effect = new SequenceEffect(spotAnimId, 0, AnimationCache.currentCycle, height, defaultX, -updateMask + RangeTextureOp.getTileValue(height, defaultX, 0, defaultY), defaultY, y, y, x, x);
						GraphicQueue.graphics.addLast((byte) 100, new TileGraphicEntry(effect));
					}

				} else if(packed >> 1707339133 != 0) {

					// Indices beyond IntPairNode.entries yield null, so an unknown NPC index is
					// skipped.
					int index = 65535 & packed;
					NpcEntity actor = index < IntPairNode.entries.length ? IntPairNode.entries[index] : null;
					if(null != actor) {
						// 65535 clears the spot animation (-1).
						if(~spotAnimId == -65536) spotAnimId = -1;

						// canUse decides whether the new spot animation may replace the current
						// one. When both are set and differ, it is rejected if its sequence has a
						// lower sortOrder than the current one's. When the same animated id is
						// sent again, replayMode 0 or 2 rejects the restart and 1 allows it.
						boolean canUse = true;
						if(~spotAnimId != 0 && actor.spotAnimationId != -1) {
							if(~spotAnimId != ~actor.spotAnimationId) {
								Definition level = DefinitionCache.getDefinition(spotAnimId, 4096);
								Definition def = DefinitionCache.getDefinition(actor.spotAnimationId, 4096);
								if(~level.sequenceId != 0 && ~def.sequenceId != 0) {
									SequenceDefinition seq = AnimationCache.getSequence(-8192, level.sequenceId);
									SequenceDefinition def2 = AnimationCache.getSequence(-8192, def.sequenceId);
									if(seq.sortOrder < def2.sortOrder) canUse = false;
								}
							} else {
								Definition def = DefinitionCache.getDefinition(spotAnimId, 4096);
								if(def.animated && ~def.sequenceId != 0) {
									SequenceDefinition seq = AnimationCache.getSequence(-8192, def.sequenceId);
									int type = seq.replayMode;
									if(~type == -1 || ~type == -3) canUse = false;
									else if(~type == -2) canUse = true;
								}
							}
						}
						// Applying stores the start cycle as currentCycle + delay; tintValue is -1
						// while that cycle is still ahead.
						if(canUse) {
							actor.lastTargetId = 1;
							actor.sequenceFrame = updateMask;
							actor.spotAnimationId = spotAnimId;
							actor.tintValue = 0;
							// - -delay is + delay: with currentCycle 500 and delay 20 the start
							// cycle is 520, so the test below sets tintValue to -1 until then.
							actor.shadowLevel = AnimationCache.currentCycle - -delay;
							actor.emoteId = 0;
							if(~actor.shadowLevel < ~AnimationCache.currentCycle) actor.tintValue = -1;
							// The sequence's sound is queued at the actor's fine position only
							// when the effect starts on this very cycle and the sequence has
							// frames.
							if(actor.spotAnimationId != -1 && actor.shadowLevel == AnimationCache.currentCycle) {
								int id = DefinitionCache.getDefinition(actor.spotAnimationId, 4096).sequenceId;
								if(~id != 0) {
									SequenceDefinition seq = AnimationCache.getSequence(-8192, id);
									if(null != seq && null != seq.frameIds) ScrollState.queueSoundEffect(false, seq, (byte) 126, actor.fineX, 0, actor.fineY);
								}
							}
						}
					}
				} else if(packed >> -21425540 != 0) {
					// Player branch: the low 16 bits are the player index.
					int index = 65535 & packed;
					PlayerEntity player;
					// The local player's own index resolves to LocalPlayerHolder.localPlayer
					// rather than to ImageCache.images.
					if(~ClientStateHelper.localPlayerIndex != ~index) player = index < ImageCache.images.length ? ImageCache.images[index] : null;
					else player = LocalPlayerHolder.localPlayer;
					if(player != null) {
						if(~spotAnimId == -65536) spotAnimId = -1;
						boolean canUse = true;
						// Same replacement rules as for NPCs: lower sortOrder loses, and a
						// repeated id restarts only when replayMode allows it.
						if(spotAnimId != -1 && ~player.spotAnimationId != 0) {
							if(spotAnimId != player.spotAnimationId) {
								Definition newDef = DefinitionCache.getDefinition(spotAnimId, 4096);
								Definition oldDef = DefinitionCache.getDefinition(player.spotAnimationId, 4096);
								if(newDef.sequenceId != -1 && ~oldDef.sequenceId != 0) {
									SequenceDefinition newAnim = AnimationCache.getSequence(-8192, newDef.sequenceId);
									SequenceDefinition oldAnim = AnimationCache.getSequence(-8192, oldDef.sequenceId);
									if(~newAnim.sortOrder > ~oldAnim.sortOrder) canUse = false;
								}
							} else {
								Definition level = DefinitionCache.getDefinition(spotAnimId, 4096);
								if(level.animated && ~level.sequenceId != 0) {
									SequenceDefinition def = AnimationCache.getSequence(-8192, level.sequenceId);
									int animType = def.replayMode;
									if(animType == 0 || animType == 2) canUse = false;
									else if(~animType == -2) canUse = true;
								}
							}
						}
						if(canUse) {
							player.tintValue = 0;
							player.lastTargetId = 1;
							// Start cycle is currentCycle + delay; a start in the future sets
							// tintValue to -1 just below.
							player.shadowLevel = delay + AnimationCache.currentCycle;
							player.sequenceFrame = updateMask;
							player.spotAnimationId = spotAnimId;
							player.emoteId = 0;
							if(player.spotAnimationId == 65535) player.spotAnimationId = -1;
							if(player.shadowLevel > AnimationCache.currentCycle) player.tintValue = -1;
							if(~player.spotAnimationId != 0 && player.shadowLevel == AnimationCache.currentCycle) {
								int id = DefinitionCache.getDefinition(player.spotAnimationId, 4096).sequenceId;
								if(id != -1) {
									SequenceDefinition seq = AnimationCache.getSequence(-8192, id);
									// The sound is marked as the local player's own when the
									// target is the local player.
									if(null != seq && null != seq.frameIds) ScrollState.queueSoundEffect(player == LocalPlayerHolder.localPlayer, seq, (byte) 107, player.fineX, 0, player.fineY);
								}
							}
						}
					}
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 215: plays an animation on an NPC with a short index, a byte128 id and a
			// little-endian offset; unknown indices are ignored.
			if(~PacketHeader.packetId == -216) {

				int index = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int secondaryId = PacketState.inBuffer.readByte128(65280);
				int offset = PacketState.inBuffer.readUnsignedShortLE(-3451);
				NpcEntity npc = index < IntPairNode.entries.length ? IntPairNode.entries[index] : null;
				if(npc != null) {
					SoundOutput.applyAnimation((byte) -27, secondaryId, npc, offset);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 112: region switch. The three fields are printed, and the switch applies only
			// when RuntimeHelper.checkRange accepts the offset.
			if(~PacketHeader.packetId == -113) {

				int areaType = PacketState.inBuffer.readUnsignedByte(-106);
				int regionId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int offset = PacketState.inBuffer.readUnsignedShort((byte) 48);
				System.out.println(areaType + " - " + regionId + " - " + offset);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					// Area type 2 releases cached memory before the new region is prepared.
					if(areaType == 2) ReferenceCache.releaseMemory((byte) -120);
					// pendingRegion and pendingWidget both take the new id; opcodes 103 and 113
					// later dispatch events for pendingRegion.
					RegionLoadState.pendingRegion = WidgetState.pendingWidget = regionId;
					TileHandler.prepare(RegionLoadState.pendingRegion, 116);

					HashUtil2.refresh(false, false);
					ActionSender.notifyRegion(RegionLoadState.pendingRegion);
					// Flags the first 100 entries of ClipRegion.sequenceFlags, so that array must
					// hold at least 100.
					for(int i = 0; i < 100; i++)
						ClipRegion.sequenceFlags[i] = true;
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 149: sends a command with an interface id and an offset, gated on i2.
			if(~PacketHeader.packetId == -150) {

				int interfaceId = PacketState.inBuffer.readIntLE((byte) -98);
				int i2 = PacketState.inBuffer.readUnsignedShortLE(-3451);
				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				if(RuntimeHelper.checkRange(i2, -10993)) {
					EntryPool.sendCommand(-88, offset, interfaceId);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 33: spawns an object. The call takes the fields in a different order from the
			// wire: i2, objectId, fineCoordinates, then i4.
			if(~PacketHeader.packetId == -34) {

				int objectId = PacketState.inBuffer.readShort(125);
				int i2 = PacketState.inBuffer.readShort(108);
				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				int fineCoordinates = PacketState.inBuffer.readUnsignedShort128(false);
				int i4 = PacketState.inBuffer.readIntMiddle(true);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					ScreenWidthHolder.spawnObject(-110, i2, objectId, fineCoordinates, i4);
				}

				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 99: object effect of kind 2 on a packed target with an id whose 65535
			// sentinel becomes -1.
			if(~PacketHeader.packetId == -100) {

				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				int packed = PacketState.inBuffer.readIntD(-1);
				int i3 = PacketState.inBuffer.readShort(-106);
				if(~i3 == -65536) i3 = -1;

				if(RuntimeHelper.checkRange(offset, -10993)) {
					SpawnState.spawnObjectEffect(2, -1, i3, packed, 4);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 164: creates an entry with a colour, where 65535 means -1, at a packed
			// position.
			if(~PacketHeader.packetId == -165) {

				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				int color = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(color == 65535) color = -1;

				int packed = PacketState.inBuffer.readIntMiddle(true);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					RegionResetHelper.createEntry(color, packed, -22243);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 131: stores a signed byte in DelayedValueStore under a short128 key.
			if(~PacketHeader.packetId == -132) {
				byte value = PacketState.inBuffer.readSignedByte(0);
				int key = PacketState.inBuffer.readUnsignedShort128(false);
				DelayedValueStore.setDelayedValue((byte) -92, key, value);

				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 46: stat update with experience, stat id and current level.
			if(~PacketHeader.packetId == -47) {

				int xp = PacketState.inBuffer.readIntMiddle(true);
				int statId = PacketState.inBuffer.readUnsignedByte(-84);
				int level = PacketState.inBuffer.read128Byte((byte) -14);
				// The stat id is checked against all four per-stat arrays, so an unknown id is
				// dropped.
				if(statId < SkillExperience.statValues.length && statId < ClanChatStrings.statBoosts.length && statId < PoolIndex.statLevels.length && statId < RuntimeHelper.sizeTable.length) {
					SkillExperience.statValues[statId] = xp;
					ClanChatStrings.statBoosts[statId] = level;
					// Base level is 1, raised to 2 + the last threshold index (below
					// sizeTable[statId] - 1) whose threshold is at most xp; with thresholds 83 and
					// 174 and xp 100, only index 0 qualifies and the level becomes 2.
					PoolIndex.statLevels[statId] = 1;
					int maxIndex = -1 + RuntimeHelper.sizeTable[statId];
					for(int toAdd = 0; ~toAdd > ~maxIndex; toAdd++)
						if(~ThresholdHolder.thresholds[toAdd] >= ~xp)
							PoolIndex.statLevels[statId] = 2 + toAdd;
					// The stat id is recorded in LocalPlayerHolder.recentSlots at a position
					// derived from the post-incremented GroundItems.recentCounter.
					LocalPlayerHolder.recentSlots[MarkerState.encodeIndex(31, GroundItems.recentCounter++)] = statId;
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 69: the entire payload is encoded chat text; entity state is refreshed first
			// when a frame exists.
			if(PacketHeader.packetId == 69) {

				if(FrameHolder.frame != null)
					EntityRenderer.refreshEntityState(WindowSettings.mode, (byte) 100, false, -1, -1);
				// The text spans the whole packet, so the array size is the payload length.
				byte[] chatBytes = new byte[PacketSizeState.packetLength];
				PacketState.inBuffer.readBytes(chatBytes, PacketSizeState.packetLength, 0, (byte) -108);
				String chatString = VersionStore.decodeText(15597, PacketSizeState.packetLength, 0, chatBytes);
				// The first argument is true when ImageCache.state is 1.
				ChatSender.addChatMessage(~ImageCache.state == -2, (byte) 108, SceneRenderer.codec, true, chatString);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 24: the low bit of the first byte is the visibility flag passed to
			// Loader.flushPending with the short128 id.
			if(~PacketHeader.packetId == -25) {
				int i = PacketState.inBuffer.readNegativeByte((byte) 97);
				int i2 = PacketState.inBuffer.readUnsignedShort128(false);
				boolean interfaceVisible = ~(1 & i) == -2;
				Loader.flushPending(interfaceVisible, false, i2);
				// The id goes into ConnectionHolder.recentIds at a slot derived from the
				// post-incremented IdRingState.recentWriteCounter; opcodes 157 and 58 write the
				// same ring.
				ConnectionHolder.recentIds[MarkerState.encodeIndex(IdRingState.recentWriteCounter++, 31)] = i2;

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 26: the value is scaled by 30, so 10 stores 300; the current tick is also
			// stamped.
			if(PacketHeader.packetId == 26) {
				OwnerHolder.lastUpdateTick = 30 * PacketState.inBuffer.readUnsignedShort((byte) 48);
				PacketHeader.packetId = -1;
				SequenceDefinition.lastUpdateTick = ConnectionHolder.currentTick;
				return true;
			}

			// Opcode 156 resets the camera and advances DirectBuffer.writeCounter by 32.
			if(~PacketHeader.packetId == -157) {

				CameraLocation.reset(-47644573);
				PacketHeader.packetId = -1;
				DirectBuffer.writeCounter += 32;
				return true;
			}

			// Opcode 196: object effect of kind 7.
			if(PacketHeader.packetId == 196) {


				int i = PacketState.inBuffer.readInt(3641);
				int i2 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i3 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i4 = PacketState.inBuffer.readShort(-88);
				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					// i3 << 16 | i2 joins the two unsigned shorts into one int (the shift count
					// reduces to 16), e.g. 1 and 5 give 65541.
					SpawnState.spawnObjectEffect(7, i4, i3 << -244935024 | i2, i, 4);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 8: HardReferenceNode.setPackedBits with a short128 key and a little-endian
			// int; opcode 229 uses the same call with a byte128 value.
			if(~PacketHeader.packetId == -9) {

				int i = PacketState.inBuffer.readIntLE((byte) -88);
				int i2 = PacketState.inBuffer.readUnsignedShort128(false);
				HardReferenceNode.setPackedBits(95, i2, i);

				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 209: resets scene renderer state and, unlike the other handlers, returns
			// false.
			if(~PacketHeader.packetId == -210) {
				SceneRenderer2.resetState(0);
				PacketHeader.packetId = -1;
				return false;
			}

			// Opcode 226: game message with optional sender and prefix names.
			if(PacketHeader.packetId == 226) {

				int messageType = PacketState.inBuffer.readUnsignedSmart(-27);
				int ItemID = PacketState.inBuffer.readInt(3641);
				int flags = PacketState.inBuffer.readUnsignedByte(-30);
				// Both names start empty, so a message without bit 0 in flags has no sender and
				// skips the block-list test below.
				String msgSender = "";
				String prefix = msgSender;
				// Bit 0 of flags adds a sender name; bit 1 adds a separate prefix name, otherwise
				// the prefix repeats the sender.
				if((flags & 1) != 0) {
					msgSender = PacketState.inBuffer.readString(false);
					if((2 & flags) != 0)
						prefix = PacketState.inBuffer.readString(false);
					else {
						prefix = msgSender;
					}
				}
				String message = PacketState.inBuffer.readString(false);
				// Type 99 goes to ChatCounter.showMessage and bypasses the block list; other types
				// are dropped when a non-empty prefix is a blocked name.
				if(~messageType != -100) {

					if(!prefix.equals("") && RegionResetHelper.isBlockedName(prefix, (byte) -98)) {
						PacketHeader.packetId = -1;
						return true;
					}

					ShortNode.displayMessage(message, ItemID, messageType, msgSender, -27259, prefix);

				} else
					ChatCounter.showMessage(-121, message);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 141: decodes the font selected by a little-endian int.
			if(~PacketHeader.packetId == -142) {

				int fontId = PacketState.inBuffer.readIntLE((byte) -64);

				DirectBuffer.font = SceneRenderer.codec.decode(8859, fontId);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 35: interface text with a colour code, gated on i3.
			if(~PacketHeader.packetId == -36) {

				String string = PacketState.inBuffer.readString(false);
				int colorCode = PacketState.inBuffer.readShort(115);
				int i3 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(RuntimeHelper.checkRange(i3, -10993)) {
					CacheRegistry.setInterfaceText(true, colorCode, string);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 225: clears idleAnimationId on every loaded player and NPC; null slots are
			// skipped.
			if(~PacketHeader.packetId == -226) {

				int i = 0;

				while(ImageCache.images.length > i) {

					if(ImageCache.images[i] != null)
						ImageCache.images[i].idleAnimationId = -1;

					i++;

				}
				int i2 = 0;

				while(IntPairNode.entries.length > i2) {

					if(IntPairNode.entries[i2] != null)
						IntPairNode.entries[i2].idleAnimationId = -1;

					i2++;

				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 61: a batch of scene packets sharing one region base.
			if(~PacketHeader.packetId == -62) {

				// The base x and y are read with two different byte encodings, byte128 then
				// read128Byte.
				PlayerRegion.regionX = PacketState.inBuffer.readByte128(65280);
				RegionOrigin.regionY = PacketState.inBuffer.read128Byte((byte) 108);

				// Runs until the offset reaches the payload length; each pass puts a sub-opcode
				// byte into PacketHeader.packetId so SceneLoader.handlePacket decodes one scene
				// packet from the following bytes. Each sub-handler must read exactly its own
				// bytes or every later sub-packet is misread.
				while(PacketSizeState.packetLength > PacketState.inBuffer.offset) {
					PacketHeader.packetId = PacketState.inBuffer.readUnsignedByte(-95);
					SceneLoader.handlePacket(true);
				}
				// The loop leaves the last sub-opcode in packetId, so the reset is needed here as
				// well.
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 77: one byte for PoolIndex.unusedCounter, plus the update-tick stamp.
			if(PacketHeader.packetId == 77) {
				PoolIndex.unusedCounter = PacketState.inBuffer.readUnsignedByte(-56);

				SequenceDefinition.lastUpdateTick = ConnectionHolder.currentTick;
				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 49: private or clan chat with duplicate suppression and filtering.
			if(~PacketHeader.packetId == -50) {

				boolean isClanChat = (PacketState.inBuffer.readUnsignedByte(-52) == 1);
				String name = PacketState.inBuffer.readString(false);
				String clanName = name;
				if(isClanChat) clanName = PacketState.inBuffer.readString(false);
				long encodedName = PacketState.inBuffer.readLong(-1);
				long ig2 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				long ig = PacketState.inBuffer.readUnsignedInt(false);
				int ig3 = PacketState.inBuffer.readUnsignedByte(-87);
				// The duplicate key is (unsigned short << 32) + unsigned int; the long shift count
				// reduces to 32 because Java keeps only six bits for long shifts.
				long toAdd2 = ig + (ig2 << -171326688);
				boolean failed = false;
				int i3 = 0;
				// Scans all 100 recent hashes; a match drops the message. After a full scan,
				// senders of rank 0 or 1 are dropped when the filter is on without friendBlock,
				// when bypassBlock is set, or when the name is blocked.
				while(true) {
					if(~i3 <= -101) {
						if(ig3 <= 1) {
							if((HashUtil.filterEnabled && !BlockState.friendBlock) || ShadowState.bypassBlock)
								failed = true;
							else {
								if(RegionResetHelper.isBlockedName(clanName, (byte) -53)) {
									failed = true;
								}
							}
						}
						break;
					}
					if(RecentMessages.recentHashes[i3] == toAdd2) {
						failed = true;
						break;
					}
					i3++;
				}
				// Only in chat mode 0. The hash is written at the ring cursor, which wraps modulo
				// 100, so at 99 the next write goes to 0 and overwrites the oldest entry.
				if(!failed && ~ChatState.chatMode == -1) {
					RecentMessages.recentHashes[RenderSettings.renderState] = toAdd2;
					RenderSettings.renderState = (1 + RenderSettings.renderState) % 100;
					// The message bytes are decoded, put in sentence case and angle-escaped before
					// logging.
					String newMessage = EscapeHelper.escapeAngles(SentenceCase.toSentenceCase(true, ByteHolder.readNameBytes(-126, PacketState.inBuffer)), 123);
					// Rank 2 or 3 gets the img=1 icon, rank 1 the img=0 icon, anything else no
					// icon; the encoded long becomes a name through SoundSource.decodeBase37Name.
					if(~ig3 == -3 || ~ig3 == -4)
						SpriteTextureOperation.pushLogEntry(-1, "<img=1>" + clanName, "<img=1>" + name, 0, 85, newMessage, 9, SoundSource.decodeBase37Name(true, encodedName));
					else if(ig3 == 1)
						SpriteTextureOperation.pushLogEntry(-1, "<img=0>" + clanName, "<img=0>" + name, 0, 83, newMessage, 9, SoundSource.decodeBase37Name(true, encodedName));
					else
						SpriteTextureOperation.pushLogEntry(-1, clanName, name, 0, 119, newMessage, 9, SoundSource.decodeBase37Name(true, encodedName));
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 36: queues an entry with a slot whose 65535 sentinel becomes -1, a byte, an
			// interface id and a cache index.
			if(PacketHeader.packetId == 36) {
				int slotId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(slotId == 65535) slotId = -1;

				int packedValue = PacketState.inBuffer.readUnsignedByte(-116);
				int interfaceId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int cacheIndex = PacketState.inBuffer.readUnsignedByte(-78);

				AbstractNode.queueEntry(slotId, (byte) 88, cacheIndex, packedValue, interfaceId);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 89: sendPacket with an int interface id, a child id and mode 1, gated on ig4.
			if(PacketHeader.packetId == 89) {

				int childId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int ig4 = PacketState.inBuffer.readShort(-35);
				int interfaceId = PacketState.inBuffer.readInt(3641);
				if(RuntimeHelper.checkRange(ig4, -10993)) {
					AbstractCacheEntry.sendPacket(interfaceId, childId, 1);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 59: full reload of the name list; up to 255 entries, so the four name arrays
			// and HashTable.flags must hold that many.
			if(PacketHeader.packetId == 59) {

				Definition.friendCount = PacketState.inBuffer.readUnsignedByte(-99);
				for(int i = 0; ~Definition.friendCount < ~i; i++) {

					ActorList.friendNames[i] = PacketState.inBuffer.readString(false);
					Bzip2Tables.names[i] = PacketState.inBuffer.readString(false);

					// A blank display name falls back to the account name; the note name below
					// falls back the same way.
					if(Bzip2Tables.names[i].equals("")) Bzip2Tables.names[i] = ActorList.friendNames[i];

					ObjectDefinition.cachedNames[i] = PacketState.inBuffer.readString(false);
					Compression.friendNoteNames[i] = PacketState.inBuffer.readString(false);

					if(Compression.friendNoteNames[i].equals("")) Compression.friendNoteNames[i] = ObjectDefinition.cachedNames[i];

					HashTable.flags[i] = false;
				}
				PacketHeader.packetId = -1;
				// ObjectDefinition.cachedId takes the current tick, as for every other list change
				// (opcodes 207, 62 and 249).
				ObjectDefinition.cachedId = ConnectionHolder.currentTick;
				return true;

			}

			// Opcode 157: sets widget state, then applies a counted list of child values.
			if(PacketHeader.packetId == 157) {

				int parentId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i2 = PacketState.inBuffer.readUnsignedByte(-16);
				// Only the low bit of the byte is used as the flag.
				boolean flag = (1 & i2) == 1;

				PlayerRingState.setWidgetState(flag, parentId, -5626);

				int length = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i4;
				for(i4 = 0; ~i4 > ~length; i4++) {
					int childId = PacketState.inBuffer.readUnsignedShort((byte) 48);
					int value = PacketState.inBuffer.readByte128(65280);
					// A byte of 255 escapes to a full 32-bit value read next; smaller bytes, e.g.
					// 200, are the value itself.
					if(value == 255)
						value = PacketState.inBuffer.readIntMiddle(true);
					// The child id is sent minus 1, so 0 on the wire means -1.
					ObjectDefinition.setEntryValue(parentId, flag, -1 + childId, value, 126, i4);
				}
				// The parent id goes into the same recent-id ring as opcode 24.
				ConnectionHolder.recentIds[MarkerState.encodeIndex(IdRingState.recentWriteCounter++, 31)] = parentId;
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 229: HardReferenceNode.setPackedBits with a byte128 value, as opcode 8 does
			// with an int.
			if(PacketHeader.packetId == 229) {

				int i = PacketState.inBuffer.readByte128(65280);
				int i2 = PacketState.inBuffer.readUnsignedShort128(false);
				HardReferenceNode.setPackedBits(101, i2, i);

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 193: a named message whose text is read by the MessageTemplate entry the
			// short id selects.
			if(~PacketHeader.packetId == -194) {

				String name = PacketState.inBuffer.readString(false);
				int i2 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				String message = MessageTemplate.lookupEntry(85, i2).readText(PacketState.inBuffer, 112);
				SpriteTextureOperation.pushLogEntry(i2, name, name, 0, 119, message, 19, null);
				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 210: colour values for a run of handles under one definition.
			if(~PacketHeader.packetId == -211) {

				int interfaceId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int definitionId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int cacheIdOffset = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int cacheIdLength = PacketState.inBuffer.readUnsignedShort((byte) 48);

				if(RuntimeHelper.checkRange(interfaceId, -10993) && ImageSource.cacheHandles[definitionId] != null) {
					// A value is read for every index from cacheIdOffset to cacheIdLength - 1 even
					// when that slot is missing or past the array, so later values stay matched to
					// their indices.
					for(int i2 = cacheIdOffset; i2 < cacheIdLength; i2++) {
						int colour = PacketState.inBuffer.readUnsignedInt(false);
						if(~ImageSource.cacheHandles[definitionId].length < ~i2 && ImageSource.cacheHandles[definitionId][i2] != null) {
							ImageSource.cacheHandles[definitionId][i2].value = colour;
						}
					}
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 2: applies an event to an interface, gated on the first little-endian short.
			if(PacketHeader.packetId == 2) {

				int interfaceId = PacketState.inBuffer.readInt(3641);
				int fineCoordinates = PacketState.inBuffer.readUnsignedShortLE(-3451);
				int eventToTrigger = PacketState.inBuffer.readUnsignedShortLE(-3451);
				if(RuntimeHelper.checkRange(fineCoordinates, -10993)) {
					Buffer.applyEvent(interfaceId, 119, eventToTrigger);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 216: queues effect 7 with a byte128 and an int, gated on the offset.
			if(PacketHeader.packetId == 216) {

				int offset = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i2 = PacketState.inBuffer.readByte128(65280);
				int i3 = PacketState.inBuffer.readInt(3641);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					ImageProducerBuffer.queueEffect(7, i2, i3);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 40: sendPacket with the signed byte, the short and mode 1.
			if(~PacketHeader.packetId == -41) {

				int i = PacketState.inBuffer.readUnsignedShortLE(-3451);
				int cb = PacketState.inBuffer.readShort(-48);
				byte rate = PacketState.inBuffer.readSignedByte(0);

				if(RuntimeHelper.checkRange(i, -10993)) {
					AbstractCacheEntry.sendPacket(rate, cb, 1);
				}
				PacketHeader.packetId = -1;
				return true;

			}
			// Opcode 5: Model.applyTransform with id << 16 plus offset (the shift count reduces to
			// 16), e.g. 2 and 3 give 131075.
			if(~PacketHeader.packetId == -6) {

				int i = PacketState.inBuffer.readIntMiddle(true);
				int id = PacketState.inBuffer.readShort(120);
				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				int fineCoordinates = PacketState.inBuffer.readUnsignedShort128(false);
				if(RuntimeHelper.checkRange(fineCoordinates, -10993)) {
					Model.applyTransform((id << 923692080) - -offset, i, 13);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 165: clears an 8 by 8 tile area starting at the region base on the current
			// plane.
			if(PacketHeader.packetId == 165) {

				PlayerRegion.regionX = PacketState.inBuffer.readByte128(65280);
				RegionOrigin.regionY = PacketState.inBuffer.readByte128(65280);

				EntityTile node = (EntityTile) SceneRegistry.tiles.startIteration(0);
				while(node != null) {
					// Node keys pack x in the low 14 bits, y in the next 14 and the plane above
					// bit 28; the long shift counts reduce to 14 and 28.
					int x = (int) ((node.key) & 16383);

					int y = ((int) ((node.key >> -542902706) & 16383L));

					int plane = (int) ((node.key >> -1102017316) & 3L);

					// Selects regionX <= x < regionX + 8 and regionY <= y < regionY + 8 on the
					// current plane: with regionX 16, x runs from 16 to 23; matching nodes are
					// unlinked and their tiles shown again.
					if(~CacheRegistry.plane == ~plane && x >= PlayerRegion.regionX && -x + PlayerRegion.regionX + 8 > 0 && -y + RegionOrigin.regionY <= 0 && ~(8 + RegionOrigin.regionY) < ~y) {
						node.unlink((byte) -22);
						ShowTile.showTile(x, y, CacheRegistry.plane, 1);
					}
					node = (EntityTile) SceneRegistry.tiles.nextNode(-1);
				}

				// Pending region loads inside the same area and plane get a timer of 0.
				RegionLoadState state = (RegionLoadState) EscapeHelper.regionLoadQueue.first((byte) -128);
				while(state != null) {
					if(~state.regionX <= ~PlayerRegion.regionX && 8 + PlayerRegion.regionX > state.regionX && ~RegionOrigin.regionY >= ~state.regionY && 8 + RegionOrigin.regionY > state.regionY && CacheRegistry.plane == state.plane) {
						state.timer = 0;
					}
					state = (RegionLoadState) EscapeHelper.regionLoadQueue.next(true);
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 110: runs a client script. The first short is only the gate; the argument
			// types come as a string.
			if(PacketHeader.packetId == 110) {

				int ClientScript = PacketState.inBuffer.readUnsignedShort((byte) 48);
				String types = PacketState.inBuffer.readString(false);
				// Slot 0 is kept for the int read after all the arguments.
				Object[] callvals = new Object[types.length() + 1];
				// Arguments are read from the last type character to the first: for types "is" the
				// string fills callvals[2] first, then an int fills callvals[1].
				for(int i3 = types.length() - 1; ~i3 <= -1; i3--) {
					if(~types.charAt(i3) != -116) // 's' marks a string argument
					{
						callvals[1 + i3] = new Integer(PacketState.inBuffer.readInt(3641));
					} else
						callvals[i3 + 1] = PacketState.inBuffer.readString(false);
				}
				callvals[0] = new Integer(PacketState.inBuffer.readInt(3641));
				// The queued event carries the whole array, with slot 0 first.
				if(RuntimeHelper.checkRange(ClientScript, -10993)) {
					ScriptEvent call = new ScriptEvent();
					call.objects = callvals;
					ActionSender.enqueueMessage(call);
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 130: resets the camera when the gate accepts.
			if(PacketHeader.packetId == 130) {

				int fineCoordinates = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(RuntimeHelper.checkRange(fineCoordinates, -10993)) {
					CameraLocation.reset(127);
				}

				PacketHeader.packetId = -1;
				return true;

			}
			// Opcode 58: interface item slots, read until the payload ends.
			if(PacketHeader.packetId == 58) {

				int interfaceId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int mask = PacketState.inBuffer.readUnsignedByte(-4);
				boolean overwrite = (1 & mask) == 1;
				// ~length < ~offset means offset < length, so the loop ends exactly at the end of
				// the payload.
				while(~PacketSizeState.packetLength < ~PacketState.inBuffer.offset) {
					int index = PacketState.inBuffer.readUnsignedSmart(-26);
					int cb2 = PacketState.inBuffer.readUnsignedShort((byte) 48);
					int value = 0;
					// An item id of 0 marks an empty slot with no amount bytes; otherwise an
					// amount byte follows, and 255 escapes to a full int.
					if(cb2 != 0) {
						value = PacketState.inBuffer.readUnsignedByte(-87);
						if(~value == -256) {
							value = PacketState.inBuffer.readInt(3641);
						}
					}
					// Item ids are sent plus one, so the stored id is cb2 - 1, which is -1 for an
					// empty slot.
					ObjectDefinition.setEntryValue(interfaceId, overwrite, -1 + cb2, value, 123, index);
				}
				ConnectionHolder.recentIds[MarkerState.encodeIndex(IdRingState.recentWriteCounter++, 31)] = interfaceId;
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 219: skips 28 bytes, then reads camera data when another block follows,
			// passing the offset from before the skip.
			if(PacketHeader.packetId == 219) {

				PacketState.inBuffer.offset += 28;
				if(PacketState.inBuffer.hasNextBlock(false))
					CameraLocation.readCamera(-28 + PacketState.inBuffer.offset, 34, PacketState.inBuffer);

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 214: sets message text 4 with a name and colour, gated on i3.
			if(~PacketHeader.packetId == -215) {

				String name = PacketState.inBuffer.readString(false);
				int colorCode = PacketState.inBuffer.readIntD(-1);
				int i3 = PacketState.inBuffer.readUnsignedShortLE(-3451);

				if(RuntimeHelper.checkRange(i3, -10993)) {

					MapSetup.setMessageText(4, name, colorCode);
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 161: a first byte of 255 clears both values to -1.
			if(PacketHeader.packetId == 161) {

				int interfaceId = PacketState.inBuffer.readUnsignedByte(-73);
				int i2 = PacketState.inBuffer.readUnsignedByte(-21);
				if(interfaceId == 255) {
					interfaceId = -1;
					i2 = -1;
				}
				WidgetHelper.updateWidget(84, interfaceId, i2);

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 178 resets configs.
			if(PacketHeader.packetId == 178) {

				ConfigIndex.resetConfigs(0);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 92: updates a range of TileState entries keyed under one region.
			if(PacketHeader.packetId == 92) {

				int regionX = PacketState.inBuffer.readUnsignedShort128(false);
				if(regionX == 65535) regionX = -1;

				int initialContainerCapacity = PacketState.inBuffer.readShort(105);
				int offset = PacketState.inBuffer.readShort(110);
				if(~offset == -65536) offset = -1;
				int region = PacketState.inBuffer.readIntMiddle(true);
				int delay = PacketState.inBuffer.readShort(104);

				if(RuntimeHelper.checkRange(initialContainerCapacity, -10993)) {
					// Inclusive range: cx runs from offset to regionX, so 2 and 4 visit 2, 3 and
					// 4.
					for(int cx = offset; ~cx >= ~regionX; cx++) {
						// Key is (region << 32) + cx; the long shift count reduces to 32.
						long id = ((long) region << -384759648) + cx;
						TileState sTile = (TileState) ListRegistry.tileTable.get(id, (byte) -30);
						TileState tile;
						if(null == sTile) {
							// With no existing entry, index -1 takes primaryValue from the cached
							// definition's tileState and other indices start at 0.
							if(~cx == 0) tile = new TileState(CachedNode.getCachedDefinition(region, -25835).tileState.primaryValue, delay);
							else tile = new TileState(0, delay);
						} else {
							// An existing entry keeps its primaryValue, takes the new delay and is
							// unlinked before the replacement is stored under the same key.
							tile = new TileState(sTile.primaryValue, delay);
							sTile.unlink((byte) -22);
						}
						ListRegistry.tileTable.put(tile, id, 1);
					}
				}


				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 172: sets interface text from a string and a short128, gated on the area id.
			if(PacketHeader.packetId == 172) {

				int areaId = PacketState.inBuffer.readUnsignedShortLE(-3451);
				String areaName = PacketState.inBuffer.readString(false);
				int duration = PacketState.inBuffer.readUnsignedShort128(false);
				if(RuntimeHelper.checkRange(areaId, -10993)) {
					CacheRegistry.setInterfaceText(true, duration, areaName);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 85: adds, updates or removes one member of the sorted FriendsList.friends
			// array.
			if(PacketHeader.packetId == 85) {

				String name = PacketState.inBuffer.readString(false);
				boolean isClanChat = (PacketState.inBuffer.readUnsignedByte(-17) == 1);
				String clanName;
				if(!isClanChat) clanName = name;
				else clanName = PacketState.inBuffer.readString(false);
				int worldId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				// A rank byte of -128 marks removal; every other value is a rank to store.
				byte newRank = PacketState.inBuffer.readByte(false);
				boolean delete = false;
				if(newRank == -128) {
					delete = true;
				}
				if(!delete) {
					String title = PacketState.inBuffer.readString(false);
					ClanMember player = new ClanMember();
					player.name = clanName;
					player.displayName = name;
					// The normalized key is what the list is sorted and searched by.
					player.key = FrameHolder.normalizeName((byte) 74, player.name);
					player.worldId = newRank;
					player.note = title;
					player.instanceValue = worldId;
					int i;
					// Scans from the highest key down; equal keys update in place and stop, and
					// the first smaller key marks where the new member goes, just after it.
					for(i = -1 + TileCache.friendCount; ~i <= -1; i--) {
						int compare = FriendsList.friends[i].key.compareTo(player.key);
						if(~compare == -1) {
							FriendsList.friends[i].instanceValue = worldId;
							FriendsList.friends[i].worldId = newRank;
							FriendsList.friends[i].note = title;
							// A match on the local player's display name also updates
							// ConnectionRequest.localWorldId.
							if(clanName.equals(LocalPlayerHolder.localPlayer.displayName))
								ConnectionRequest.localWorldId = newRank;
							PacketHeader.packetId = -1;
							SpawnState.lastFriendTick = ConnectionHolder.currentTick;
							return true;
						}
						if(compare < 0) break;
					}
					// When the array is already full the new member is dropped.
					if(FriendsList.friends != null && TileCache.friendCount >= FriendsList.friends.length) {
						PacketHeader.packetId = -1;
						return true;
					}
					// Entries above the insertion point move up one to make room at i + 1.
					for(int i2 = -1 + TileCache.friendCount; i2 > i; i2--) {
						FriendsList.friends[i2 - -1] = FriendsList.friends[i2];
					}
					// An empty list gets a fresh 100-entry array, replacing any old one.
					if(TileCache.friendCount == 0) FriendsList.friends = new ClanMember[100];
					FriendsList.friends[1 + i] = player;
					TileCache.friendCount++;
					if(clanName.equals(LocalPlayerHolder.localPlayer.displayName)) ConnectionRequest.localWorldId = newRank;

				} else {
					// Removal on an empty list does nothing beyond the reset.
					if(~TileCache.friendCount == -1) {
						PacketHeader.packetId = -1;
						return true;
					}
					boolean found = false;
					int i;
					// Linear search for an entry with the same name and instanceValue; both must
					// match.
					for(i = 0; ~TileCache.friendCount < ~i && (!FriendsList.friends[i].name.equals(clanName) || worldId != FriendsList.friends[i].instanceValue); i++) ;
					if(~TileCache.friendCount < ~i) {
						// Later entries move down one and the freed last slot is set to null.
						for(; ~i > ~(-1 + TileCache.friendCount); i++)
							FriendsList.friends[i] = FriendsList.friends[i + 1];
						TileCache.friendCount--;
						FriendsList.friends[TileCache.friendCount] = null;
					}
				}
				PacketHeader.packetId = -1;
				// SpawnState.lastFriendTick takes the current tick after any add, update or
				// removal.
				SpawnState.lastFriendTick = ConnectionHolder.currentTick;
				return true;

			}

			// Opcode 67: clears tile entries of the session keyed by objectId and releases the
			// active handle, gated on the widget id.
			if(PacketHeader.packetId == 67) {

				int widgetId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int objectId = PacketState.inBuffer.readInt(3641);
				if(RuntimeHelper.checkRange(widgetId, -10993)) {
					Session target = (Session) GlobalState.nodeCache.get(objectId, (byte) -30);
					if(target != null) ComponentCanvas.clearTileEntries(target, true, false, (byte) 120);
					// The active handle is marked dirty before it is cleared.
					if(ActiveState.activeHandle != null) {
						WidgetRedraw.markDirty(ActiveState.activeHandle, (byte) -110);
						ActiveState.activeHandle = null;
					}
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 169: full channel reload.
			if(PacketHeader.packetId == 169) {

				SpawnState.lastFriendTick = ConnectionHolder.currentTick;

				// An empty payload clears the channel: member array, count, own name and owner
				// name.
				if(PacketSizeState.packetLength == 0) {
					PacketHeader.packetId = -1;
					FriendsList.friends = null;
					ClanChannel.ownName = null;
					TileCache.friendCount = 0;
					PlayerSlots.ownerName = null;
					return true;
				}

				ClanChannel.ownName = PacketState.inBuffer.readString(false);
				boolean isClanChat = (~PacketState.inBuffer.readUnsignedByte(-122) == -2);
				// The optional second name is read only to skip it.
				if(isClanChat)
					PacketState.inBuffer.readString(false);

				long encodedName = PacketState.inBuffer.readLong(-1);
				// The owner's long is turned into a string through IntNode.encodeBase37.
				PlayerSlots.ownerName = IntNode.encodeBase37(encodedName, (byte) 127);
				OwnerHolder.ownerRank = PacketState.inBuffer.readByte(false);

				int rank = PacketState.inBuffer.readUnsignedByte(-78);
				// A count of 255 ends the packet here: names and rank are updated but the member
				// list and count are left as they were.
				if(rank == 255) {
					PacketHeader.packetId = -1;
					return true;
				}
				TileCache.friendCount = rank;
				// The member array is always created with 100 slots, whatever the count.
				ClanMember[] friends = new ClanMember[100];
				for(int i = 0; ~i > ~TileCache.friendCount; i++) {
					friends[i] = new ClanMember();
					friends[i].displayName = PacketState.inBuffer.readString(false);
					isClanChat = (PacketState.inBuffer.readUnsignedByte(-54) == 1);
					if(!isClanChat)
						friends[i].name = friends[i].displayName;
					else {
						friends[i].name = PacketState.inBuffer.readString(false);
					}

					friends[i].key = FrameHolder.normalizeName((byte) 74, friends[i].name);
					friends[i].instanceValue = PacketState.inBuffer.readUnsignedShort((byte) 48);
					friends[i].worldId = PacketState.inBuffer.readByte(false);
					friends[i].note = PacketState.inBuffer.readString(false);
					if(friends[i].name.equals(LocalPlayerHolder.localPlayer.displayName))
						ConnectionRequest.localWorldId = friends[i].worldId;
				}

				// bubble sort by normalized key
				boolean modified = false;
				// ~c < -1 holds exactly when c > 0, so neighbours swap when the first key sorts
				// after the second. modified starts each pass true and any swap clears it, so a
				// pass with no swaps ends the sort early.
				for(int remaining = TileCache.friendCount; remaining > 0; ) {
					remaining--;
					modified = true;
					for(int j = 0; remaining > j; j++) {
						if(~friends[j].key.compareTo(friends[1 + j].key) < -1) {
							modified = false;
							ClanMember lang = friends[j];
							friends[j] = friends[j + 1];
							friends[1 + j] = lang;
						}
					}
					if(modified) break;
				}
				// The sorted array replaces FriendsList.friends only after sorting is done.
				FriendsList.friends = friends;
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 191: three status bytes.
			if(~PacketHeader.packetId == -192) {

				SceneLoader.lastStatus = PacketState.inBuffer.readUnsignedByte(-14);
				ScenePostProcess.postStatus = PacketState.inBuffer.readUnsignedByte(-107);
				ClientState.extraStatus = PacketState.inBuffer.readUnsignedByte(-65);
				PacketHeader.packetId = -1;
				return true;

			}
			// Opcode 136: one byte for MinimapState.defaultOffset.
			if(PacketHeader.packetId == 136) {

				MinimapState.defaultOffset = PacketState.inBuffer.readUnsignedByte(-42);
				PacketHeader.packetId = -1;
				return true;

			}
			// Opcode 134: sets a label string through PathGrid.setLabel.
			if(PacketHeader.packetId == 134) {

				PathGrid.setLabel(PacketState.inBuffer.readString(false), (byte) -103);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 4: object effect of kind 5 with fixed values 0 and 2047.
			if(~PacketHeader.packetId == -5) {

				int id = PacketState.inBuffer.readIntD(-1);
				int offset = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					SpawnState.spawnObjectEffect(5, 0, 2047, id, 4);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 84: object effect of kind 1 with an id whose 65535 sentinel becomes -1.
			if(~PacketHeader.packetId == -85) {

				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				int i2 = PacketState.inBuffer.readInt(3641);
				int i3 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(~i3 == -65536) i3 = -1;

				if(RuntimeHelper.checkRange(offset, -10993)) {
					SpawnState.spawnObjectEffect(1, -1, i3, i2, 4);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 207: adds, renames or updates one entry of six parallel arrays, then reorders
			// them.
			if(~PacketHeader.packetId == -208) {

				// The first byte is 1 for a rename.
				boolean overwrite = (~PacketState.inBuffer.readUnsignedByte(-59) == -2);
				String oldSaveName = PacketState.inBuffer.readString(false);
				String saveName = PacketState.inBuffer.readString(false);
				int worldId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int rank = PacketState.inBuffer.readUnsignedByte(-113);
				String noteString = "";
				boolean muted = false;
				// Only a world above 0 carries a note string and a muted byte; entries on world 0
				// keep an empty note and false.
				if(~worldId < -1) {
					noteString = PacketState.inBuffer.readString(false);
					muted = ~PacketState.inBuffer.readUnsignedByte(-83) == -2;
				}

				int i;
				for(i = 0; ~i > ~ChannelState.channelState; i++) {
					// Update: the entry named oldSaveName gets the new fields, and a change of
					// world prints an online message for a world above 0 or an offline message for
					// 0. Setting oldSaveName to null marks the packet as handled.
					if(!overwrite) {
						if(oldSaveName.equals(OpacitySettings.ignoreNames[i])) {
							if(ConfigLoader.friendWorlds[i] != worldId) {
								ConfigLoader.friendWorlds[i] = worldId;

								if(~worldId < -1)
									ShortNode.displayMessage(oldSaveName + SoundOutput.loginStrings.getString(25, FlagStore.language), 0, 5, "", -27259, "");

								if(worldId == 0)
									ShortNode.displayMessage(oldSaveName + OfflineStrings.offlineStrings.getString(25, FlagStore.language), 0, 5, "", -27259, "");

							}

							IgnoreEntry.ignoreDisplayNames[i] = saveName;
							IgnoreNotes.ignoreNotes[i] = noteString;
							ActorFlags.ignoreWorlds[i] = rank;
							oldSaveName = null;
							ModelCacheEntry.ignoreFlags[i] = muted;
							break;
						}
					} else if(saveName.equals(OpacitySettings.ignoreNames[i])) {
						OpacitySettings.ignoreNames[i] = oldSaveName;
						IgnoreEntry.ignoreDisplayNames[i] = saveName;
						oldSaveName = null;
						break;
					}
				}
				// An unmatched entry is appended while fewer than 200 are stored.
				if(oldSaveName != null && ~ChannelState.channelState > -201) {
					OpacitySettings.ignoreNames[ChannelState.channelState] = oldSaveName;
					IgnoreEntry.ignoreDisplayNames[ChannelState.channelState] = saveName;
					ConfigLoader.friendWorlds[ChannelState.channelState] = worldId;
					IgnoreNotes.ignoreNotes[ChannelState.channelState] = noteString;
					ActorFlags.ignoreWorlds[ChannelState.channelState] = rank;
					ModelCacheEntry.ignoreFlags[ChannelState.channelState] = muted;
					ChannelState.channelState++;
				}
				ObjectDefinition.cachedId = ConnectionHolder.currentTick;

				// Bubble sort of all six arrays together: entries on ChatCounter.selectedWorld
				// move forward and world 0 entries move back. With worlds 0, 5, 3 and selected
				// world 3, the passes give 5, 3, 0 and then 3, 5, 0.
				boolean modified = false;
				for(int i3 = ChannelState.channelState; i3 > 0; ) {
					modified = true;
					i3--;
					for(int i4 = 0; i4 < i3; i4++) {
						if((~ConfigLoader.friendWorlds[i4] != ~ChatCounter.selectedWorld && ~ConfigLoader.friendWorlds[1 + i4] == ~ChatCounter.selectedWorld) || (~ConfigLoader.friendWorlds[i4] == -1 && ConfigLoader.friendWorlds[1 + i4] != 0)) {
							modified = false;
							int tempInt = ConfigLoader.friendWorlds[i4];
							ConfigLoader.friendWorlds[i4] = ConfigLoader.friendWorlds[i4 + 1];
							ConfigLoader.friendWorlds[i4 + 1] = tempInt;
							String tempString = IgnoreNotes.ignoreNotes[i4];
							IgnoreNotes.ignoreNotes[i4] = IgnoreNotes.ignoreNotes[i4 + 1];
							IgnoreNotes.ignoreNotes[1 + i4] = tempString;
							tempString = OpacitySettings.ignoreNames[i4];
							OpacitySettings.ignoreNames[i4] = OpacitySettings.ignoreNames[1 + i4];
							OpacitySettings.ignoreNames[i4 + 1] = tempString;
							tempString = IgnoreEntry.ignoreDisplayNames[i4];
							IgnoreEntry.ignoreDisplayNames[i4] = IgnoreEntry.ignoreDisplayNames[1 + i4];
							IgnoreEntry.ignoreDisplayNames[i4 + 1] = tempString;
							tempInt = ActorFlags.ignoreWorlds[i4];
							ActorFlags.ignoreWorlds[i4] = ActorFlags.ignoreWorlds[i4 + 1];
							ActorFlags.ignoreWorlds[i4 + 1] = tempInt;
							boolean bool = ModelCacheEntry.ignoreFlags[i4];
							ModelCacheEntry.ignoreFlags[i4] = ModelCacheEntry.ignoreFlags[i4 + 1];
							ModelCacheEntry.ignoreFlags[1 + i4] = bool;
						}
					}
					// modified stays true only when a pass made no swap, which ends the sort.
					if(modified) break;
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 62: adds or renames a name-list entry.
			if(PacketHeader.packetId == 62) {

				int i = PacketState.inBuffer.readUnsignedByte(-88);
				boolean overwrite = (1 & i) == 1;
				String name = PacketState.inBuffer.readString(false);
				String displayName = PacketState.inBuffer.readString(false);
				// Blank display names fall back to the names read before them.
				if(displayName.equals("")) displayName = name;
				String name2 = PacketState.inBuffer.readString(false);
				String displayName2 = PacketState.inBuffer.readString(false);
				if(displayName2.equals("")) displayName2 = name2;
				if(overwrite) {
					// Rename looks up the entry whose display name equals displayName2 and
					// replaces all four names; no match changes nothing.
					for(int j = 0; Definition.friendCount > j; j++) {
						if(Bzip2Tables.names[j].equals(displayName2)) {
							ActorList.friendNames[j] = name;
							Bzip2Tables.names[j] = displayName;
							ObjectDefinition.cachedNames[j] = name2;
							Compression.friendNoteNames[j] = displayName2;
							break;
						}
					}
				} else {
					// An addition appends at Definition.friendCount with no capacity check.
					ActorList.friendNames[Definition.friendCount] = name;
					Bzip2Tables.names[Definition.friendCount] = displayName;
					ObjectDefinition.cachedNames[Definition.friendCount] = name2;
					Compression.friendNoteNames[Definition.friendCount] = displayName2;
					HashTable.flags[Definition.friendCount] = MarkerState.encodeIndex(2, i) == 2;
					Definition.friendCount++;
				}
				ObjectDefinition.cachedId = ConnectionHolder.currentTick;
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 152: sets or clears one OnDemandRequester.helpers slot.
			if(~PacketHeader.packetId == -153) {

				int PlayerOpsSlot = PacketState.inBuffer.readUnsignedByte(-104);
				// The owner slot is the bits above bit 5 (the shift count reduces to 5) and the
				// type is the low five bits: 69 gives slot 2 and type 5. Type 0 clears the slot.
				int ownerSlot = PlayerOpsSlot >> 1443429157;
				int PlayerSlot = PlayerOpsSlot & 31;

				if(~PlayerSlot == -1)
				{
					OnDemandRequester.helpers[ownerSlot] = null;
					PacketHeader.packetId = -1;
					return true;
				}

				RuntimeHelper helper = new RuntimeHelper();
				helper.slotG = PlayerSlot;
				helper.slotA = PacketState.inBuffer.readUnsignedByte(-53);
				// An out-of-range slotA leaves the helper unstored.
				if(helper.slotA >= 0 && ~WidgetHelper.slotArray.length < ~helper.slotA) {
					// Types 1 and 10 read slotC and skip five bytes. Types 2 to 6 preset a slotB
					// and pendingCount pair (type 4 gives 64 and 128), become type 2 and read four
					// fields. Other types read nothing extra here.
					if(~helper.slotG != -2 && ~helper.slotG != -11) {
						if(helper.slotG >= 2 && helper.slotG <= 6) {
							if(~helper.slotG == -3) {
								helper.slotB = 64;
								helper.pendingCount = 64;
							}
							if(~helper.slotG == -4) {
								helper.pendingCount = 0;
								helper.slotB = 64;
							}
							if(helper.slotG == 4) {
								helper.slotB = 64;
								helper.pendingCount = 128;
							}
							if(helper.slotG == 5) {
								helper.pendingCount = 64;
								helper.slotB = 0;
							}
							if(~helper.slotG == -7) {
								helper.slotB = 128;
								helper.pendingCount = 64;
							}
							helper.slotG = 2;
							helper.slotF = PacketState.inBuffer.readUnsignedShort((byte) 48);
							helper.slotH = PacketState.inBuffer.readUnsignedShort((byte) 48);
							helper.slotE = PacketState.inBuffer.readUnsignedByte(-128);
							helper.slotD = PacketState.inBuffer.readUnsignedShort((byte) 48);

						}
					} else {
						helper.slotC = PacketState.inBuffer.readUnsignedShort((byte) 48);

						PacketState.inBuffer.offset += 5;
					}

					// Every stored helper ends with lastIndex, where 65535 means -1.
					helper.lastIndex = PacketState.inBuffer.readUnsignedShort((byte) 48);
					if(helper.lastIndex == 65535)
						helper.lastIndex = -1;

					OnDemandRequester.helpers[ownerSlot] = helper;
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 202: chat with the same duplicate ring and filter as opcode 49 but with no
			// encoded long name.
			if(~PacketHeader.packetId == -203) {

				boolean isClanChat = (PacketState.inBuffer.readUnsignedByte(-77) == 1);
				String name1 = PacketState.inBuffer.readString(false);
				String clanName = name1;
				if(isClanChat)
					clanName = PacketState.inBuffer.readString(false);
				long encodedName = PacketState.inBuffer.readUnsignedShort((byte) 48);
				long ifg = PacketState.inBuffer.readUnsignedInt(false);
				int ig2 = PacketState.inBuffer.readUnsignedByte(-24);
				// The duplicate key joins the short above the unsigned int; the long shift count
				// reduces to 32.
				long toAdd = ifg + (encodedName << 1347631776);
				boolean failed = false;
				int i = 0;
				while(true) {
					if(i >= 100)
					{
						if(ig2 <= 1) {
							if((HashUtil.filterEnabled && !BlockState.friendBlock) || ShadowState.bypassBlock)
								failed = true;
							else {
								if(RegionResetHelper.isBlockedName(clanName, (byte) -60)) {
									failed = true;
								}
							}
						}

						break;
					}
					if(~toAdd == ~RecentMessages.recentHashes[i]) {
						failed = true;
						break;
					}
					i++;
				}
				if(!failed && ChatState.chatMode == 0) {
					RecentMessages.recentHashes[RenderSettings.renderState] = toAdd;
					RenderSettings.renderState = (1 + RenderSettings.renderState) % 100;
					String newMessage = EscapeHelper.escapeAngles(SentenceCase.toSentenceCase(true, ByteHolder.readNameBytes(-116, PacketState.inBuffer)), 119);
					// Rank 1 gets img=0 and rank 2 img=1; other ranks are logged plainly with a
					// different final argument.
					if(~ig2 == -2) SpriteTextureOperation.pushLogEntry(-1, "<img=0>" + clanName, "<img=0>" + name1, 0, 94, newMessage, 7, null);
					else if(ig2 == 2)
						SpriteTextureOperation.pushLogEntry(-1, "<img=1>" + clanName, "<img=1>" + name1, 0, 116, newMessage, 7, null);
					else SpriteTextureOperation.pushLogEntry(-1, clanName, name1, 0, 92, newMessage, 3, null);
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 12: sets SequenceLoader.pendingCount, gated on the first short.
			if(~PacketHeader.packetId == -13) {

				int interfaceId = PacketState.inBuffer.readUnsignedShort128(false);
				int duration = PacketState.inBuffer.read128Byte((byte) -28);
				if(RuntimeHelper.checkRange(interfaceId, -10993)) {
					SequenceLoader.pendingCount = duration;
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 249: one byte for ModeState.modeValue plus the cachedId tick stamp.
			if(~PacketHeader.packetId == -250) {
				ModeState.modeValue = PacketState.inBuffer.readUnsignedByte(-22);

				ObjectDefinition.cachedId = ConnectionHolder.currentTick;
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 168: resets ActionEntry state, gated on the short.
			if(~PacketHeader.packetId == -169) {

				int regionId = PacketState.inBuffer.readUnsignedShort((byte) 48);

				if(RuntimeHelper.checkRange(regionId, -10993)) {
					ActionEntry.resetState((byte) -90);
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 117: template chat. The duplicate check matches opcode 49, but the drop after
			// a full scan depends only on the block list for ranks 0 and 1.
			if(PacketHeader.packetId == 117) {

				boolean isClanChat = (~PacketState.inBuffer.readUnsignedByte(-74) == -2);
				String encodedName = PacketState.inBuffer.readString(false);
				String decodedName = encodedName;
				if(isClanChat)
					decodedName = PacketState.inBuffer.readString(false);
				long savedEncodedName = PacketState.inBuffer.readLong(-1);
				long regionId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				long regionX = PacketState.inBuffer.readUnsignedInt(false);
				int regionY = PacketState.inBuffer.readUnsignedByte(-128);
				int ig6 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				// regionX here is the unsigned int and regionId the short above it; the long shift
				// count reduces to 32.
				long ig5 = regionX + (regionId << -2086394272);
				boolean failed = false;
				int i2 = 0;
				while(true) {
					if(~i2 <= -101) {
						if(regionY <= 1 && RegionResetHelper.isBlockedName(decodedName, (byte) -77))
							failed = true;
						break;
					}
					if(~RecentMessages.recentHashes[i2] == ~ig5) {
						failed = true;
						break;
					}
					i2++;
				}
				if(!failed && ~ChatState.chatMode == -1) {
					RecentMessages.recentHashes[RenderSettings.renderState] = ig5;
					RenderSettings.renderState = (1 + RenderSettings.renderState) % 100;
					// The short id picks the MessageTemplate entry that reads the message text
					// from the buffer.
					String newMessage = MessageTemplate.lookupEntry(126, ig6).readText(PacketState.inBuffer, 118);
					if(~regionY == -3) SpriteTextureOperation.pushLogEntry(ig6, "<img=1>" + decodedName, "<img=1>" + encodedName, 0, 127, newMessage, 20, SoundSource.decodeBase37Name(true, savedEncodedName));
					else if(regionY == 1) SpriteTextureOperation.pushLogEntry(ig6, "<img=0>" + decodedName, "<img=0>" + encodedName, 0, 90, newMessage, 20, SoundSource.decodeBase37Name(true, savedEncodedName));
					else SpriteTextureOperation.pushLogEntry(ig6, decodedName, encodedName, 0, 95, newMessage, 20, SoundSource.decodeBase37Name(true, savedEncodedName));

				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 194: sends the map region with false and prints a confirmation line; opcode
			// 140 sends it with true.
			if(~PacketHeader.packetId == -195) {
				MapRegion.sendMapRegion(3, false);
				System.out.println("Map region packet sent.");
				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 48: sets target state 6 with a packed coordinate, gated on the last short.
			if(PacketHeader.packetId == 48) {

				int offsetValue = PacketState.inBuffer.readUnsignedShortLE(-3451);
				int coordinates = PacketState.inBuffer.readIntD(-1);
				int offset = PacketState.inBuffer.readUnsignedShortLE(-3451);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					ChatCounter.setTargetState(offsetValue, 6, coordinates);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 183: camera update; the call passes the bytes in a different order from the
			// wire.
			if(PacketHeader.packetId == 183) {

				int packed2 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i2 = PacketState.inBuffer.readUnsignedByte(-26);
				int lampId = PacketState.inBuffer.readUnsignedByte(-70);
				int fineCoordinates = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i4 = PacketState.inBuffer.readUnsignedByte(-8);
				int id = PacketState.inBuffer.readUnsignedByte(-73);
				if(RuntimeHelper.checkRange(packed2, -10993)) {
					TileClipData.updateCamera(lampId, false, i4, fineCoordinates, id, i2);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 30: object effect of kind 5 with two ints and a short128 value, gated on i3.
			if(~PacketHeader.packetId == -31) {

				int i = PacketState.inBuffer.readIntLE((byte) -119);
				int i2 = PacketState.inBuffer.readInt(3641);
				int i3 = PacketState.inBuffer.readUnsignedShort128(false);
				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				if(RuntimeHelper.checkRange(i3, -10993)) {
					SpawnState.spawnObjectEffect(5, i, offset, i2, 4);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 42: SpawnRegion update with an id and a widget id, gated on the middle short.
			if(~PacketHeader.packetId == -43) {

				int widgetId = PacketState.inBuffer.readUnsignedShortLE(-3451);
				int offset = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int id = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					SpawnRegion.applyUpdate(0, id, 30176, widgetId);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 253: sendPacket with mode 5, the var-short value and an int.
			if(~PacketHeader.packetId == -254) {

				int i = PacketState.inBuffer.readVarShort((byte) 112);
				int i2 = PacketState.inBuffer.readIntD(-1);
				int fineCoordinates = PacketState.inBuffer.readShort(122);
				if(RuntimeHelper.checkRange(fineCoordinates, -10993)) {
					AbstractCacheEntry.sendPacket(i, i2, 5);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 140: the true variant of the map region send used by opcode 194.
			if(PacketHeader.packetId == 140) {

				MapRegion.sendMapRegion(3, true);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 3 flushes configs.
			if(PacketHeader.packetId == 3) {
				ConfigIndex.flush(0);
				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 7: NPC update data is read before the player updates run.
			if(PacketHeader.packetId == 7) {
				NpcUpdate.read(0);
				InvertTextureOp.processPlayerUpdates(101);
				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 197: one value into RegionResetState.unusedCounter plus the update-tick
			// stamp.
			if(~PacketHeader.packetId == -198) {

				RegionResetState.unusedCounter = PacketState.inBuffer.readUnsignedShortSub(66);

				PacketHeader.packetId = -1;
				SequenceDefinition.lastUpdateTick = ConnectionHolder.currentTick;
				return true;

			}

			// Opcode 107: camera shake for one slot; all five arrays are bounds-checked against
			// the slot so an unknown slot is dropped.
			if(PacketHeader.packetId == 107) {

				int packed = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int slot = PacketState.inBuffer.readUnsignedByte(-61);
				int bonus = PacketState.inBuffer.readUnsignedByte(-44);
				int parentId = PacketState.inBuffer.readUnsignedByte(-86);
				int index = PacketState.inBuffer.readUnsignedByte(-22);
				int i5 = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(RuntimeHelper.checkRange(packed, -10993) && slot < CharNormalizer.flags.length && slot < ByteHolder.shakeBases.length && slot < ShakeAmplitudes.amplitudes.length && slot < ExtraValues.valuesD.length && slot < ShakeSettings.shakeTimes.length) {
					CharNormalizer.flags[slot] = true;
					ByteHolder.shakeBases[slot] = bonus;
					ShakeAmplitudes.amplitudes[slot] = parentId;
					ExtraValues.valuesD[slot] = index;
					ShakeSettings.shakeTimes[slot] = i5;
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 78: sets the region base, y first and then x.
			if(~PacketHeader.packetId == -79) {

				RegionOrigin.regionY = PacketState.inBuffer.readNegativeByte((byte) 110);
				PlayerRegion.regionX = PacketState.inBuffer.readUnsignedByte(-47);

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 113: moves the session keyed by i to the key colorCode and marks both handles
			// dirty.
			if(~PacketHeader.packetId == -114) {

				int i = PacketState.inBuffer.readIntMiddle(true);
				int colorCode = PacketState.inBuffer.readIntD(-1);
				int fineCoordinates = PacketState.inBuffer.readShort(-103);
				if(RuntimeHelper.checkRange(fineCoordinates, -10993)) {

					Session target = (Session) GlobalState.nodeCache.get(i, (byte) -30);
					Session target2 = (Session) GlobalState.nodeCache.get(colorCode, (byte) -30);

					// The session already at the target key gets its entries cleared, with true
					// when there is no source session or the tile indices differ.
					if(target2 != null) ComponentCanvas.clearTileEntries(target2, target == null || ~target2.tileIndex != ~target.tileIndex, false, (byte) 79);

					if(null != target) {
						// The source session is unlinked before being stored again under its new
						// key.
						target.unlink((byte) -22);
						GlobalState.nodeCache.put(target, colorCode, 1);
					}

					CacheHandle handle = CachedNode.getCachedDefinition(i, -25835);
					if(handle != null) WidgetRedraw.markDirty(handle, (byte) -68);

					handle = CachedNode.getCachedDefinition(colorCode, -25835);
					if(handle != null) {
						WidgetRedraw.markDirty(handle, (byte) 108);
						LocalPlayerHolder.refreshHandle(true, handle, (byte) -87);
					}

					// Pending region events are dispatched with first argument 1, where opcode 103
					// uses 0.
					if(~RegionLoadState.pendingRegion != 0) InterfaceOutputStream.dispatchEvents(1, 0, RegionLoadState.pendingRegion);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 23: sets primaryValue over a range of TileState entries.
			if(~PacketHeader.packetId == -24) {

				int i = PacketState.inBuffer.readUnsignedShortLE(-3451);
				if(~i == -65536) i = -1;

				int i2 = PacketState.inBuffer.readIntLE((byte) -101);
				int i3 = PacketState.inBuffer.readUnsignedShort128(false);
				int offset = PacketState.inBuffer.readInt(3641);
				int fineCoordinates = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(~fineCoordinates == -65536) fineCoordinates = -1;

				if(RuntimeHelper.checkRange(i3, -10993)) {
					// Both range ends map 65535 to -1, and the range is inclusive.
					for(int id = i; id <= fineCoordinates; id++) {
						long identifier = ((long) i2 << -659245024) + id;
						TileState sTile = (TileState) ListRegistry.tileTable.get(identifier, (byte) -30);
						TileState tile;
						// An existing entry keeps its secondaryValue; a new index -1 takes it from
						// the cached definition and any other new index gets -1.
						if(sTile != null) {
							tile = new TileState(offset, sTile.secondaryValue);
							sTile.unlink((byte) -22);
						} else if(-1 == id) tile = new TileState(offset, CachedNode.getCachedDefinition(i2, -25835).tileState.secondaryValue);
						else
							tile = new TileState(offset, -1);
						ListRegistry.tileTable.put(tile, identifier, 1);
					}
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 55: sets one of eight player option labels.
			if(PacketHeader.packetId == 55) {

				int isLeftClickOption = PacketState.inBuffer.readNegativeByte((byte) 125);
				String param = PacketState.inBuffer.readString(false);
				int id = PacketState.inBuffer.readUnsignedByte(-127);
				int priority = PacketState.inBuffer.readUnsignedShort128(false);
				if(priority == 65535) priority = -1;

				// Ids outside 1..8 are ignored; id n fills slot n - 1, and the text "null" in any
				// case clears the label.
				if(id >= 1 && id <= 8) {
					if(param.equalsIgnoreCase("null")) param = null;

					WidgetHelper.labels[-1 + id] = param;
					OptionIds.optionIds[id - 1] = priority;
					// A leading byte of 0 marks the option as a left-click option.
					OptionFlags.optionFlags[-1 + id] = isLeftClickOption == 0;
				}

				PacketHeader.packetId = -1;
				return true;

			}
			// Opcode 198: template chat with the same duplicate ring and block-list filter as
			// opcode 117.
			if(~PacketHeader.packetId == -199) {

				boolean isClanChat = (~PacketState.inBuffer.readUnsignedByte(-111) == -2);
				String oldName = PacketState.inBuffer.readString(false);
				String name = oldName;
				if(isClanChat)
					name = PacketState.inBuffer.readString(false);
				long encodedName = PacketState.inBuffer.readUnsignedShort((byte) 48);
				long encodedMessage = PacketState.inBuffer.readUnsignedInt(false);
				int messageType1 = PacketState.inBuffer.readUnsignedByte(-31);
				int help = PacketState.inBuffer.readUnsignedShort((byte) 48);

				long toAdd2 = encodedMessage + (encodedName << 1491976736);
				boolean failed = false;
				int i4 = 0;
				while(true) {
					if(i4 >= 100) {
						if(messageType1 <= 1 && RegionResetHelper.isBlockedName(name, (byte) -98))
							failed = true;

						break;
					}
					if(RecentMessages.recentHashes[i4] == toAdd2) {
						failed = true;
						break;
					}
					i4++;
				}
				if(!failed && ChatState.chatMode == 0) {
					RecentMessages.recentHashes[RenderSettings.renderState] = toAdd2;
					RenderSettings.renderState = (1 + RenderSettings.renderState) % 100;
					String newMessage = MessageTemplate.lookupEntry(70, help).readText(PacketState.inBuffer, 120);
					if(~messageType1 == -3) SpriteTextureOperation.pushLogEntry(help, "<img=1>" + name, "<img=1>" + oldName, 0, 103, newMessage, 18, null);
					else if(messageType1 == 1) SpriteTextureOperation.pushLogEntry(help, "<img=0>" + name, "<img=0>" + oldName, 0, 79, newMessage, 18, null);
					else SpriteTextureOperation.pushLogEntry(help, name, oldName, 0, 106, newMessage, 18, null);

				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 73: a message whose sender string is passed as both the sender and the
			// prefix.
			if(~PacketHeader.packetId == -74) {

				String chatString = PacketState.inBuffer.readString(false);
				String message = EscapeHelper.escapeAngles(SentenceCase.toSentenceCase(true, ByteHolder.readNameBytes(-99, PacketState.inBuffer)), 123);

				ShortNode.displayMessage(message, 0, 6, chatString, -27259, chatString);

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 151: queues an entry, then spawns an object and applies angles from the
			// AngleTable loaded for primaryObjectId.
			if(~PacketHeader.packetId == -152) {

				int i = PacketState.inBuffer.readInt(3641);
				int areaId = PacketState.inBuffer.readUnsignedShortLE(-3451);
				int areaName = PacketState.inBuffer.readInt(3641);
				int primaryObjectId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				if(primaryObjectId == 65535) primaryObjectId = -1;

				if(RuntimeHelper.checkRange(areaId, -10993)) {
					PacketHandler.queueEntry(areaName, false, i, primaryObjectId);
					AngleTable angle = MapRegionLoader.loadObjectDefinition(0, primaryObjectId);
					ScreenWidthHolder.spawnObject(-124, angle.startX, angle.startY, angle.startZ, i);
					ViewportHelper.applyAngles(i, angle.endX, 28845, angle.endY, angle.endZ);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 147: queues sound 11 with a duration and two sub-encoded shorts.
			if(PacketHeader.packetId == 147) {

				int offset = PacketState.inBuffer.readUnsignedShort128(false);
				int duration = PacketState.inBuffer.readIntLE((byte) -85);
				int i3 = PacketState.inBuffer.readUnsignedShortSub(97);
				int i4 = PacketState.inBuffer.readUnsignedShortSub(99);
				if(RuntimeHelper.checkRange(offset, -10993)) {
					ActiveSoundHolder.queueSound(duration, 11, i3, i4);
				}

				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 144: camera target from four bytes and a short, gated on the widget id.
			if(PacketHeader.packetId == 144) {

				int widgetId = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i2 = PacketState.inBuffer.readUnsignedByte(-68);
				int i3 = PacketState.inBuffer.readUnsignedByte(-126);
				int offset = PacketState.inBuffer.readUnsignedShort((byte) 48);
				int i5 = PacketState.inBuffer.readUnsignedByte(-40);
				int i6 = PacketState.inBuffer.readUnsignedByte(-50);
				if(RuntimeHelper.checkRange(widgetId, -10993)) {
					InvertTextureOp.setCameraTarget(offset, i6, i3, i5, i2, 100, true);
				}
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 248: the whole payload is handed to AngleTable.loadPackedData with its
			// length.
			if(PacketHeader.packetId == 248) {

				AngleTable.loadPackedData(1431655765, SceneRenderer.codec, PacketSizeState.packetLength, PacketState.inBuffer);
				PacketHeader.packetId = -1;
				return true;

			}

			// Opcode 137: places the local player.
			if(~PacketHeader.packetId == -138) {
				int fineX = PacketState.inBuffer.readByte128(65280);
				int fineY = PacketState.inBuffer.read128Byte((byte) 118);
				int height = PacketState.inBuffer.read128Byte((byte) 103);
				// The plane is the height byte shifted right by one (the shift count reduces to
				// 1), and its low bit is passed to moveTo as a flag.
				CacheRegistry.plane = height >> -594948319;
				LocalPlayerHolder.localPlayer.moveTo(CacheRegistry.plane, fineY, (1 & height) == 1, fineX, 112);
				PacketHeader.packetId = -1;
				return true;
			}

			// Opcode 233: object effect of kind 3 with -1 for both values.
			if(PacketHeader.packetId == 233) {

				int coordinates = PacketState.inBuffer.readIntD(-1);
				int offset = PacketState.inBuffer.readUnsignedShort((byte) 48);

				if(RuntimeHelper.checkRange(offset, -10993)) {
					SpawnState.spawnObjectEffect(3, -1, -1, coordinates, 4);
				}

				PacketHeader.packetId = -1;
				return true;
			}

			// Unknown opcode: reports it with the two previous opcodes and the length, resets
			// scene renderer state and returns true.
			ErrorReporter.reportError("T1 - " + PacketHeader.packetId + "," + PacketIdState.packetIdPrev + ","
				+ ChatState2.packetIdPrev2 + " - " + PacketSizeState.packetLength, null, -104);
			SceneRenderer2.resetState(0);
			return true;
		} catch(RuntimeException runtimeexception) {
			// Runtime failures are rethrown wrapped with a tag that includes the guard value.
			throw ExceptionWrapper.wrap(runtimeexception, "td.P(" + guard + ')');
		}
	}

	/**
	 * Detaches this node from a doubly linked list. A node with a null previous is treated as
	 * detached and left alone; a linked node must have a non-null next.
	 */
	public void unlink(boolean bool) {
		unlinkCount3++;
		if(previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
			if(bool) {
				previous = null;
			}
		}
	}

	/**
	 * Releases the static scene object array and the sound archive.
	 */
	public static void clearAssets(int guard) {
		try {
			if(guard != -1) clearAssets(94);

			sceneObjects = null;
			archive = null;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "td.M(" + guard + ')');
		}
	}

	/**
	 * Empties two shared caches and counts the call; the guard -26847 leaves sceneObjects in
	 * place.
	 */
	public static void clearCaches(int guard) {
		try {
			CacheReset.clearCache.removeAll(0);
			if(guard != -26847) sceneObjects = null;

			initCount++;
			ConnectionFlags.clearCache.clear(0);
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "td.L(" + guard + ')');
		}
	}

	/**
	 * Per-tick update of one ambient sound emitter. distance is how far (frame, delta) lies
	 * outside the emitter's box, summed over both axes; it sets the volume of a looping sound and
	 * of randomly timed one-shot sounds, and both stop once out of range.
	 */
	public static void playEntitySounds(int ticks, int delta, int dummyEntrySound, int frame, AmbientSound emitter, byte guard) {
		updateCount2++;
		// Emitters with neither a loop sound id nor a table of one-shot sounds do nothing.
		if(emitter.currentFrame != -1 || emitter.offsetTable != null) {
			int distance = 0;
			// Along the frame axis, distance is zero inside pendingCount..pendingFrames and grows
			// with the overshoot on either side.
			if(frame > emitter.pendingFrames)
				distance += frame - emitter.pendingFrames;
			else if(emitter.pendingCount > frame)
				distance += -frame + emitter.pendingCount;
			// The shift count reduces to 8, so 128 * 255 >> 8 gives a base volume of 127.
			int volume = emitter.offsetX * EntryPool.maxAlpha >> -508162360;
			// Along the delta axis, distance is zero inside lastFrame..loopCount and grows with
			// the overshoot on either side.
			if(~delta >= ~emitter.loopCount) {
				if(~emitter.lastFrame < ~delta)
					distance += -delta + emitter.lastFrame;
			} else
				distance += -emitter.loopCount + delta;

			// Audible only with a non-zero range (heightOffset), distance - 64 within that range,
			// a non-zero maxAlpha and a matching queued frame; otherwise both sounds are stopped
			// below.
			if(~emitter.heightOffset != -1 && emitter.heightOffset >= distance - 64 && ~EntryPool.maxAlpha != -1 && ~dummyEntrySound == ~emitter.queuedFrame) {
				// The first 64 units of distance are free, and a distance below 64 is clamped to
				// 0.
				distance -= 64;

				if(distance < 0)
					distance = 0;

				// Volume falls linearly with distance: base 200, range 1000 and a reduced distance
				// of 500 give 200 * 500 / 1000 = 100.
				int scaledVolume = volume * (-distance + emitter.heightOffset) / emitter.heightOffset;
				// Only guard -85 starts or adjusts sounds; any other guard leaves them untouched
				// while in range.
				if(guard == -85) {
					// The looping sound is created once, when currentFrame names a sample;
					// afterwards only its volume is updated.
					if(emitter.primarySound == null) {
						if(emitter.currentFrame >= 0) {
							TextureDecoder sound = TextureDecoder.load(archive, emitter.currentFrame, 0);
							if(sound != null) {
								ByteDataNode workingArray = sound.toSoundSample().read(ActorBase.decodeBuffer);
								ActiveSound loop = ActiveSound.create(workingArray, 100, scaledVolume);
								// -1 loops the sample indefinitely until it is removed from the
								// queue.
								loop.setLoops(-1);
								RenderSettings.soundQueue.enqueue(loop);
								emitter.primarySound = loop;
							}
						}
					} else
						emitter.primarySound.setVolume(scaledVolume);
					if(emitter.activeSound == null) {
						// frameStep counts down by ticks, and a one-shot sound starts once it
						// reaches zero or less.
						if(emitter.offsetTable != null && ~(emitter.frameStep -= ticks) >= -1) {
							// Picks one entry of offsetTable at random.
							int soundId = (int) (Math.random() * (double) emitter.offsetTable.length);
							TextureDecoder sound = TextureDecoder.load(archive, emitter.offsetTable[soundId], 0);
							if(sound != null) {
								ByteDataNode loadedsound = sound.toSoundSample().read(ActorBase.decodeBuffer);
								ActiveSound currentsound = ActiveSound.create(loadedsound, 100, scaledVolume);
								currentsound.setLoops(0);
								RenderSettings.soundQueue.enqueue(currentsound);
								// The next countdown falls in frameIndex..frameDelay: 100 and 300
								// give a value from 100 up to 299.
								emitter.frameStep = emitter.frameIndex + (int) (Math.random() * (double) (-emitter.frameIndex + emitter.frameDelay));
								emitter.activeSound = currentsound;
							}
						}
					} else {
						emitter.activeSound.setVolume(scaledVolume);
						// A one-shot sound no longer linked in the queue has finished, so the
						// field is cleared and the countdown can start another.
						if(!emitter.activeSound.isLinked((byte) 35))
							emitter.activeSound = null;
					}
				}
			} else {
				// Out of range or silent: both sounds leave the queue and their fields are cleared
				// so they are created afresh when the emitter is audible again.
				if(emitter.primarySound != null) {
					RenderSettings.soundQueue.remove(emitter.primarySound);
					emitter.primarySound = null;
				}
				if(emitter.activeSound != null) {
					RenderSettings.soundQueue.remove(emitter.activeSound);
					emitter.activeSound = null;
				}
			}
		}
	}
}
