/*
 * Holds a doubly linked list node plus the static routines for several per-tick client jobs:
 * reading and dispatching one server packet, updating a positional sound emitter, and clearing
 * shared caches. processIncomingPacket reads a framed packet from NetworkState.connection into
 * PacketStreams.inBuffer. The opcode and expected size are kept in PacketState.packetIdSeed and
 * PacketSizeState.pendingSize between calls, so a packet that has only partly arrived is resumed
 * on a later call. Each opcode branch decodes its fields, hands them to other client subsystems
 * and sets packetIdSeed back to -1. playEntitySounds loads sounds from the shared archive and adds
 * or removes channels on MixerState.soundQueue. clearAssets and clearCaches null the shared
 * sceneObjects and archive references.
 */
import java.io.IOException;

/**
 * A list node: nextNode and previousNode link it into a doubly linked chain, and unlink splices it
 * out of that chain.
 */
public class ClientTaskNode extends AbstractNode {
	/**
	 * Incremented on every unlink call, whether or not the node was linked.
	 */
	public static int unlinkCount2 = 0;
	/**
	 * Incremented once per processIncomingPacket call, including calls that return early for lack
	 * of data.
	 */
	public static int packetCount = 0;
	/**
	 * Shared scene-object set. clearAssets sets it to null, and clearCaches does the same unless
	 * it is passed -26847.
	 */
	public static SceneObjectSet sceneObjects;
	/**
	 * Incremented on every playEntitySounds call, including calls for emitters that have nothing
	 * to play.
	 */
	public static int soundUpdateCount = 0;
	/**
	 * Archive that playEntitySounds loads emitter sounds from through SoundResource.load;
	 * clearAssets sets it to null.
	 */
	public static ResourceArchive archive;
	public static boolean unusedFlag;
	/**
	 * Incremented by each clearCaches call that gets past clearing the primary cache.
	 */
	public static int clearCount = 0;

	static {
		// Builds the members-only message in English, German, French and Portuguese; the reference
		// is not stored in this class.
		new LocalizedText("Login to a members' server to use this object.", "Du musst auf einer Mitglieder-Welt sein, um diesen Gegenstand zu benutzen.", "Connectez-vous \u00e0 un serveur d'abonn\u00e9s pour utiliser cet objet.", "Acesse um servidor para membros para usar este objeto.");
	}

	/**
	 * Neighbours in the chain. unlink treats a non-null nextNode as meaning the node is currently
	 * linked.
	 */
	public ClientTaskNode nextNode;
	public ClientTaskNode previousNode;

	/**
	 * Points the two neighbours at each other, then clears both links, so a second call on the
	 * same node does nothing. This relies on previousNode being set whenever nextNode is.
	 */
	public void unlink(boolean guard) {
		unlinkCount2++;
		if (nextNode != null) {
			nextNode.previousNode = previousNode;
			previousNode.nextNode = nextNode;
			previousNode = null;
			nextNode = null;
			if (guard)
				nextNode = null;
		}
	}

	/**
	 * Sets the shared sceneObjects and archive references to null when called with -1; any other
	 * argument first calls clearAssets(94).
	 */
	public static void clearAssets(int i) {
		try {
			if (i != -1)
				clearAssets(94);
			sceneObjects = null;
			archive = null;
		} catch (RuntimeException runtimeexception) {
			// Wraps any runtime failure with a label that carries the argument, so the report
			// shows which call failed.
			throw ExceptionWrapper.wrap(runtimeexception, "td.M(" + i + ')');
		}
	}

	/**
	 * Plays or updates an emitter's looping sound and its random one-shot sounds for the position
	 * passed in as frame and cycle. Nothing starts unless guard is -85. The emitter is skipped
	 * entirely when it has neither a looping id (currentFrame) nor a list of random ids.
	 */
	public static void playEntitySounds(int ticks, int cycle, int targetId, int frame, SoundEmitter sound, byte guard) {
		soundUpdateCount++;
		if (sound.currentFrame != -1 || sound.soundIds != null) {
			// distance measures how far the listener lies outside the emitter's box. Along frame
			// it is the gap outside [pendingCount, pendingFrames]; along cycle it is the gap
			// outside [lastFrame, loopCount]; the two gaps are added. Inside both ranges it stays
			// 0. For example, frame 10 against a range of [20, 40] adds 10.
			int distance = 0;
			if (frame > sound.pendingFrames)
				distance += frame - sound.pendingFrames;
			else if (sound.pendingCount > frame)
				distance += -frame + sound.pendingCount;
			// Loudness ceiling: the emitter's offsetX scaled by the global
			// VolumeSettings.maxAlpha. Java keeps only the low five bits of an int shift count, so
			// this is a right shift by 8. For example, offsetX 128 with maxAlpha 256 gives 128.
			int maxVolume = sound.offsetX * VolumeSettings.maxAlpha >> -508162360;
			// In complement form this tests cycle <= loopCount. The inner test means lastFrame >
			// cycle, and the else branch covers a cycle beyond loopCount.
			if (~cycle >= ~sound.loopCount) {
				if (~sound.lastFrame < ~cycle)
					distance += -cycle + sound.lastFrame;
			} else
				distance += -sound.loopCount + cycle;
			// Sound plays only when heightOffset, the audible range, is non-zero, the distance is
			// at most that range plus 64, global volume is non-zero and targetId equals
			// queuedFrame. Otherwise the else branch removes any playing channels.
			if (~sound.heightOffset != -1 && sound.heightOffset >= distance - 64 && ~VolumeSettings.maxAlpha != -1 && ~targetId == ~sound.queuedFrame) {
				// The first 64 units play at full volume, so they are subtracted and the result
				// clamped at 0 before scaling. For example, range 512 and distance 320 leave 256,
				// so volume = maxVolume * 256 / 512, which is half of maxVolume.
				distance -= 64;
				if (distance < 0)
					distance = 0;
				// volume falls off linearly with distance inside the audible range
				int volume = maxVolume * (sound.heightOffset + -distance) / sound.heightOffset;
				if (guard == -85) {
					// The looping channel is created once and afterwards only has its volume
					// changed. If the resource is not loaded yet, primarySound stays null and
					// loading is retried on the next call.
					if (sound.primarySound == null) {
						if (sound.currentFrame >= 0) {
							SoundResource resource = SoundResource.load(archive, sound.currentFrame, 0);
							if (resource != null) {
								SoundSample sample = resource.toSoundSample().read(SceneEntity.sampleStream);
								SoundChannel channel = SoundChannel.createSound(sample, 100, volume);
								// A loop count of -1 keeps the channel repeating until it is
								// removed from the mixer queue.
								channel.setLoopCount(-1);
								MixerState.soundQueue.add(channel);
								sound.primarySound = channel;
							}
						}
					} else
						sound.primarySound.setVolume(volume);
					if (sound.secondarySound == null) {
						// frameStep counts down by ticks on each call, and only while no secondary
						// sound is active. A random sound starts once it reaches 0 or below (~x >=
						// -1 means x <= 0).
						if (sound.soundIds != null && ~(sound.frameStep -= ticks) >= -1) {
							// Picks one of the emitter's random ids with equal chance.
							int index = (int) (Math.random() * sound.soundIds.length);
							SoundResource resource = SoundResource.load(archive, sound.soundIds[index], 0);
							// If the resource is not ready, frameStep stays at or below 0, so the
							// pick is tried again on the next call.
							if (resource != null) {
								SoundSample sample = resource.toSoundSample().read(SceneEntity.sampleStream);
								SoundChannel channel = SoundChannel.createSound(sample, 100, volume);
								// A loop count of 0 plays the sample once. The finished channel
								// leaves the queue, and the isLinked check below detects that.
								channel.setLoopCount(0);
								MixerState.soundQueue.add(channel);
								// The next wait is a random value in [frameIndex, frameDelay). For
								// example, frameIndex 100 and frameDelay 300 give 100 to 299
								// ticks.
								sound.frameStep = sound.frameIndex + (int) (Math.random() * (-sound.frameIndex + sound.frameDelay));
								sound.secondarySound = channel;
							}
						}
					} else {
						sound.secondarySound.setVolume(volume);
						// A one-shot that has finished is no longer linked in the mixer queue, so
						// the slot is freed for the next random sound.
						if (!sound.secondarySound.isLinked((byte) 35))
							sound.secondarySound = null;
					}
				}
			} else {
				// Out of range or muted: both channels are taken off the mixer queue and
				// forgotten, so they start again from scratch when the listener comes back.
				if (sound.primarySound != null) {
					MixerState.soundQueue.remove(sound.primarySound);
					sound.primarySound = null;
				}
				if (sound.secondarySound != null) {
					MixerState.soundQueue.remove(sound.secondarySound);
					sound.secondarySound = null;
				}
			}
		}
	}

	/**
	 * Reads and handles at most one server packet per call. It returns false when there is no
	 * connection, when too few bytes have arrived for the header or payload, when mode is above
	 * -59, or after opcode 209's reset. It returns true once a packet has been handled, including
	 * an unknown opcode.
	 */
	public static boolean processIncomingPacket(byte mode) throws IOException {
		try {
			packetCount++;
			if (NetworkState.connection == null)
				return false;
			// available counts the bytes that can be read now. Each header byte consumed
			// decrements it, so later checks compare against what remains.
			int available = NetworkState.connection.available(0);
			if (~available == -1)
				return false;
			// opcode first, then the size: -1 means a byte length follows, -2 a short length
			if (~PacketState.packetIdSeed == 0) {
				NetworkState.connection.read((byte) 125, PacketStreams.inBuffer.byteBuffer, 0, 1);
				PacketStreams.inBuffer.readPosition = 0;
				PacketState.packetIdSeed = PacketStreams.inBuffer.readOpcode((byte) 89);
				PacketSizeState.pendingSize = PacketBuffer.opcodeTable[PacketState.packetIdSeed];
				available--;
			}
			// A pendingSize of -1 means one length byte follows. If that byte has not arrived, the
			// opcode is kept and the call returns false.
			if (~PacketSizeState.pendingSize == 0) {
				if (available <= 0)
					return false;
				NetworkState.connection.read((byte) 125, PacketStreams.inBuffer.byteBuffer, 0, 1);
				PacketSizeState.pendingSize = PacketStreams.inBuffer.byteBuffer[0] & 0xff;
				available--;
			}
			// Worked case: an opcode with size -2 and only 1 byte left after it fails the
			// available <= 1 test and returns. The next call finds packetIdSeed set and
			// pendingSize still -2, so it reads only the two length bytes.
			if (PacketSizeState.pendingSize == -2) {
				if (available <= 1)
					return false;
				NetworkState.connection.read((byte) 125, PacketStreams.inBuffer.byteBuffer, 0, 2);
				PacketStreams.inBuffer.readPosition = 0;
				available -= 2;
				PacketSizeState.pendingSize = PacketStreams.inBuffer.readUShort((byte) 48);
			}
			// In complement form this tests pendingSize > available. The method waits until the
			// whole payload is buffered, so handlers can read their fields without checking for
			// short data.
			if (~PacketSizeState.pendingSize < ~available)
				return false;
			// The payload is read into the start of inBuffer with readPosition reset, so each
			// handler decodes from offset 0.
			PacketStreams.inBuffer.readPosition = 0;
			NetworkState.connection.read((byte) 125, PacketStreams.inBuffer.byteBuffer, 0, PacketSizeState.pendingSize);
			// Keeps the last three opcodes in olderPacketId, lastPacketId and previousPacketId for
			// the error report after the last handler.
			PacketHistory.olderPacketId = PacketLog.lastPacketId;
			SceneEntity.readState = 0;
			// With mode above -59 the payload has already been consumed, but no handler runs and
			// packetIdSeed keeps its value.
			if (mode > -59)
				return false;
			PacketLog.lastPacketId = WrappedRuntimeException.previousPacketId;
			WrappedRuntimeException.previousPacketId = PacketState.packetIdSeed;
			// Opcode 11: an object update at a tile. Under Java's five-bit shift masking the shift
			// counts reduce to 28 and 14. typeA comes from bit 28 up, typeB from bit 14 up and
			// typeC from the low 14 bits; typeB and typeC are then made region-relative. The next
			// byte splits into typeD, its upper six bits, and typeE, its low two bits.
			if (PacketState.packetIdSeed == 11) {
				int value = PacketStreams.inBuffer.readShort(123);
				// ~value == -65536 means value == 65535, and this unsigned maximum is read as -1.
				// Many handlers below repeat this pattern.
				if (~value == -65536)
					value = -1;
				int packed = PacketStreams.inBuffer.readIntD(-1);
				int typeA = (0x3129211b & packed) >> 581320028;
				int typeB = (packed & 0xfffe807) >> 1478141326;
				int typeC = 0x3fff & packed;
				int packedB = PacketStreams.inBuffer.readUByteB((byte) 119);
				int typeD = packedB >> 348855682;
				int typeE = 3 & packedB;
				typeB -= TerrainHeights.unusedCount;
				int typeF = ObjectTypeTable.lookupTable[typeD];
				typeC -= RegionState.regionBaseY;
				ObjectUpdater.applyObjectUpdate(typeE, value, typeB, typeC, typeF, typeA, -22646, typeD);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 104: replaces the tile cache in slot tileIndex. A zero byte means an empty
			// cache. Any other byte is part of the cache data, so readPosition steps back one byte
			// and the TileCache constructor reads it again.
			if (~PacketState.packetIdSeed == -105) {
				int tileIndex = PacketStreams.inBuffer.readUByte(-93);
				if (~PacketStreams.inBuffer.readUByte(-30) == -1)
					ChatHistory.tileCaches[tileIndex] = new TileCache();
				else {
					PacketBuffer inBuffer = PacketStreams.inBuffer;
					inBuffer.readPosition = inBuffer.readPosition - 1;
					ChatHistory.tileCaches[tileIndex] = new TileCache(PacketStreams.inBuffer);
				}
				SoundEffects.stateFlag = NetworkState.gameTick;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 103: re-applies the active interface through BufferedOutput.setInterface when
			// one is set, that is, when activeInterface is not -1.
			if (PacketState.packetIdSeed == 103) {
				if (~TimedTileEntry.activeInterface != 0)
					BufferedOutput.setInterface(0, 0, TimedTileEntry.activeInterface);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// These fifteen opcodes (83, 126, 31, 181, 15, 13, 143, 199, 155, 203, 81, 246, 102,
			// 82 and 38) all go to ScenePacketHandler with packetIdSeed still set. Complement
			// tests such as ~x == -84 mean x == 83.
			if (~PacketState.packetIdSeed == -84 || PacketState.packetIdSeed == 126 || PacketState.packetIdSeed == 31 || ~PacketState.packetIdSeed == -182 || PacketState.packetIdSeed == 15 || PacketState.packetIdSeed == 13 || ~PacketState.packetIdSeed == -144 || ~PacketState.packetIdSeed == -200 || ~PacketState.packetIdSeed == -156 || PacketState.packetIdSeed == 203 || PacketState.packetIdSeed == 81 || ~PacketState.packetIdSeed == -247 || ~PacketState.packetIdSeed == -103 || PacketState.packetIdSeed == 82 || ~PacketState.packetIdSeed == -39) {
				ScenePacketHandler.handlePacket(true);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 180: when the sequence is valid, passes the object at key in
			// InterfaceTables.objectTable to setAnimation with a flag saying whether its tileIndex
			// differs from flags, then opens a session for interfaceId.
			if (PacketState.packetIdSeed == 180) {
				int key = PacketStreams.inBuffer.readByteA((byte) -103);
				int interfaceId = PacketStreams.inBuffer.readUByte(-42);
				int slot = PacketStreams.inBuffer.readUShort((byte) 48);
				int flags = PacketStreams.inBuffer.readUShortA(false);
				// This handler, like the others that read a sequence number, acts only when
				// MarkerSlot.isValidSequence accepts it. A rejected packet is still consumed and
				// packetIdSeed is still reset.
				if (MarkerSlot.isValidSequence(slot, -10993)) {
					InterfaceNode entity = (InterfaceNode) InterfaceTables.objectTable.get(key, (byte) -30);
					if (entity != null)
						GameCanvas.setAnimation(entity, ~flags != ~entity.tileIndex, false, (byte) 96);
					SessionOpener.openSession(-336, interfaceId, false, flags, key);
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 101: sets the status text. A non-empty payload supplies the text; a payload
			// of length 0 uses the localized clanStrings entry instead.
			if (PacketState.packetIdSeed == 101) {
				if (~PacketSizeState.pendingSize != -1)
					ServerText.statusText = PacketStreams.inBuffer.readString(false);
				else
					ServerText.statusText = PacketBuffer.clanStrings.getString(25, LanguageSettings.flagValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 53: stores an int amount as a delayed value for key. Opcode 131 below does
			// the same with a signed byte.
			if (~PacketState.packetIdSeed == -54) {
				int key = PacketStreams.inBuffer.readUShortA(false);
				int amount = PacketStreams.inBuffer.readIntB(3641);
				DelayedValues.setDelayedValue((byte) -80, key, amount);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 220: resets player index state; it reads no payload.
			if (PacketState.packetIdSeed == 220) {
				PlayerIndexState.reset(11813);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 206: copies every entry of ConfigUpdates.newValues that differs from
			// ConfigValues.currentValues and marks that index as changed. It also logs the index
			// in ChangeTracker.changedIndices at a slot chosen by BitUtil.maskIndex from
			// FontState.changeCursor. Unchanged entries produce no events.
			if (PacketState.packetIdSeed == 206) {
				for (int i = 0; ~i > ~ConfigValues.currentValues.length; i++) {
					if (ConfigUpdates.newValues[i] != ConfigValues.currentValues[i]) {
						ConfigValues.currentValues[i] = ConfigUpdates.newValues[i];
						ConfigListener.markChanged(i, (byte) 93);
						ChangeTracker.changedIndices[BitUtil.maskIndex(31, FontState.changeCursor++)] = i;
					}
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 217: sets a track; a value of 65535 means -1.
			if (~PacketState.packetIdSeed == -218) {
				int value = PacketStreams.inBuffer.readShort(-9);
				if (~value == -65536)
					value = -1;
				int track = PacketStreams.inBuffer.readUByte(-4);
				BufferedInput.setTrack((byte) -52, value, track);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 163: starts a component sequence; in the third field 65535 means -1.
			if (PacketState.packetIdSeed == 163) {
				int firstValue = PacketStreams.inBuffer.readUShortB(65280);
				int secondValue = PacketStreams.inBuffer.readUIntE(false);
				int thirdValue = PacketStreams.inBuffer.readUShortA(false);
				if (~thirdValue == -65536)
					thirdValue = -1;
				ComponentState.startSequence(firstValue, thirdValue, true, secondValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 100: a spot graphic on a tile, an NPC or a player. Under Java's shift masking
			// the three tests below shift by 30, 29 and 28, checked in that order. Any bit from 30
			// up means a tile, otherwise bit 29 means an NPC slot, otherwise bit 28 means a player
			// slot. With none of these set, nothing happens.
			if (~PacketState.packetIdSeed == -101) {
				int target = PacketStreams.inBuffer.readInt(true);
				int delay = PacketStreams.inBuffer.readUShort((byte) 48);
				int graphicId = PacketStreams.inBuffer.readUShortA(false);
				int height = PacketStreams.inBuffer.readUShortD(-3451);
				if (target >> 218126654 != 0) {
					// For a tile, the plane comes from bits 28-29, x from bits 14-27 and y from
					// bits 0-13; x and y are both made relative to the region base.
					int typeA = target >> -607033636 & 3;
					int x = (target >> -1225615154 & 0x3fff) - TerrainHeights.unusedCount;
					int y = (0x3fff & target) - RegionState.regionBaseY;
					// An effect is created only for tiles inside the loaded scene: 0 <= x <
					// SceneSize.defaultHeight and 0 <= y < SceneBounds.sceneHeight.
					if (x >= 0 && ~y <= -1 && ~x > ~SceneSize.defaultHeight && ~y > ~SceneBounds.sceneHeight) {
						// Tile centre in fine units: 128 per tile plus half a tile, so x 10 gives
						// 1344. The effect's height is the terrain value at that point minus the
						// packet's height.
						int px = 128 * x - -64;
						int py = y * 128 - -64;
						GraphicEffect effect = new GraphicEffect(graphicId, 0, SequenceLoader.currentCycle, typeA, px, -height + TerrainHeights.getTileValue(typeA, px, 0, py), py, x, x, y, y);
						EntityQueues.entityQueue.add((byte) 100, new EffectNode(effect));
					}
				} else if (target >> 1707339133 != 0) {
					// The low 16 bits are the NPC slot; an empty slot means the packet is ignored.
					int slot = 0xffff & target;
					Npc npc = InterfaceNode.npcSlots[slot];
					if (npc != null) {
						if (~graphicId == -65536)
							graphicId = -1;
						// apply decides whether the new graphic replaces the current one. Clearing
						// to -1, or an NPC with no graphic, always applies. Sending the same
						// graphic again is refused only when its sequence priority is 0 or 2. A
						// different graphic is refused when both graphics have sequences and the
						// new totalDuration is shorter than the old one.
						boolean apply = true;
						if (~graphicId != 0 && npc.spotAnimationId != -1) {
							if (~graphicId == ~npc.spotAnimationId) {
								Definition def = DefinitionLoader.getDefinition(graphicId, 4096);
								if (def.animated && def.sequenceId != -1) {
									Sequence seq = SequenceLoader.getSequence(-8192, def.sequenceId);
									int priority = seq.priority;
									if (~priority != -1 && ~priority != -3) {
										if (~priority == -2)
											apply = true;
									} else
										apply = false;
								}
							} else {
								Definition def = DefinitionLoader.getDefinition(graphicId, 4096);
								Definition defOld = DefinitionLoader.getDefinition(npc.spotAnimationId, 4096);
								if (~def.sequenceId != 0 && defOld.sequenceId != -1) {
									Sequence seq = SequenceLoader.getSequence(-8192, def.sequenceId);
									Sequence seqOld = SequenceLoader.getSequence(-8192, defOld.sequenceId);
									if (seq.totalDuration < seqOld.totalDuration)
										apply = false;
								}
							}
						}
						if (apply) {
							npc.lastTargetId = 1;
							npc.emoteId = 0;
							npc.spotAnimationId = graphicId;
							npc.tintValue = 0;
							// shadowLevel is the cycle the graphic starts on: currentCycle plus
							// delay. A start in the future sets tintValue to -1. A zero delay
							// starts the graphic now and queues its sequence's sound at the NPC's
							// origin straight away.
							npc.shadowLevel = SequenceLoader.currentCycle - -delay;
							npc.sequenceFrame = height;
							if (~npc.shadowLevel < ~SequenceLoader.currentCycle)
								npc.tintValue = -1;
							if (npc.spotAnimationId != -1 && npc.shadowLevel == SequenceLoader.currentCycle) {
								int seqId = DefinitionLoader.getDefinition(npc.spotAnimationId, 4096).sequenceId;
								if (~seqId != 0) {
									Sequence seq = SequenceLoader.getSequence(-8192, seqId);
									if (seq != null && seq.frameIds != null)
										ScrollState.queueSoundEffect(false, seq, (byte) 126, npc.originX, 0, npc.originY);
								}
							}
						}
					}
				} else if (target >> -21425540 != 0) {
					// The low 16 bits are the player slot. The local player's own index maps to
					// LocalPlayerState.localPlayer instead of the slot table.
					int slot = 0xffff & target;
					Player player;
					if (~PlayerIndexState.localPlayerIndex != ~slot)
						player = PlayerList.playerSlots[slot];
					else
						player = LocalPlayerState.localPlayer;
					if (player != null) {
						if (~graphicId == -65536)
							graphicId = -1;
						// Uses the same replacement rules as the NPC branch. ~a > ~b means a < b,
						// so a shorter new sequence is refused.
						boolean apply = true;
						if (graphicId != -1 && ~player.spotAnimationId != 0) {
							if (graphicId != player.spotAnimationId) {
								Definition def = DefinitionLoader.getDefinition(graphicId, 4096);
								Definition defOld = DefinitionLoader.getDefinition(player.spotAnimationId, 4096);
								if (def.sequenceId != -1 && ~defOld.sequenceId != 0) {
									Sequence seq = SequenceLoader.getSequence(-8192, def.sequenceId);
									Sequence seqOld = SequenceLoader.getSequence(-8192, defOld.sequenceId);
									if (~seq.totalDuration > ~seqOld.totalDuration)
										apply = false;
								}
							} else {
								Definition def = DefinitionLoader.getDefinition(graphicId, 4096);
								if (def.animated && ~def.sequenceId != 0) {
									Sequence seq = SequenceLoader.getSequence(-8192, def.sequenceId);
									int priority = seq.priority;
									if (priority != 0 && priority != 2) {
										if (~priority == -2)
											apply = true;
									} else
										apply = false;
								}
							}
						}
						if (apply) {
							player.tintValue = 0;
							player.lastTargetId = 1;
							player.shadowLevel = SequenceLoader.currentCycle + delay;
							player.emoteId = 0;
							player.spotAnimationId = graphicId;
							player.sequenceFrame = height;
							if (player.spotAnimationId == 65535)
								player.spotAnimationId = -1;
							if (player.shadowLevel > SequenceLoader.currentCycle)
								player.tintValue = -1;
							// A graphic that starts this cycle queues its sound now. The first
							// argument tells queueSoundEffect whether the target is the local
							// player.
							if (~player.spotAnimationId != 0 && player.shadowLevel == SequenceLoader.currentCycle) {
								int seqId = DefinitionLoader.getDefinition(player.spotAnimationId, 4096).sequenceId;
								if (seqId != -1) {
									Sequence seq = SequenceLoader.getSequence(-8192, seqId);
									if (seq != null && seq.frameIds != null)
										ScrollState.queueSoundEffect(player == LocalPlayerState.localPlayer, seq, (byte) 107, player.originX, 0, player.originY);
								}
							}
						}
					}
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 215: applies a spot animation with two values to the NPC in slot, but only if
			// that slot is filled.
			if (~PacketState.packetIdSeed == -216) {
				int slot = PacketStreams.inBuffer.readUShort((byte) 48);
				int firstValue = PacketStreams.inBuffer.readUShortB(65280);
				int secondValue = PacketStreams.inBuffer.readUShortD(-3451);
				Npc npc = InterfaceNode.npcSlots[slot];
				if (npc != null)
					BufferedOutput.applySpotAnimation((byte) -27, firstValue, npc, secondValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 112: when the sequence is valid, makes interfaceId the active interface; mode
			// 2 releases memory first. All 100 ComponentState.dirty flags are then set, so every
			// component is marked for update.
			if (~PacketState.packetIdSeed == -113) {
				int mode2 = PacketStreams.inBuffer.readUByte(-106);
				int interfaceId = PacketStreams.inBuffer.readUShort((byte) 48);
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					if (mode2 == 2)
						MemoryState.releaseMemory((byte) -120);
					TimedTileEntry.activeInterface = interfaceId;
					FlagSetter.setFlags(interfaceId, 116);
					InterfaceRefresher.refresh(false, false);
					ScriptRunner.sendSettings(TimedTileEntry.activeInterface);
					for (int i = 0; i < 100; i++)
						ComponentState.dirty[i] = true;
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 149: sends a volume command built from a byte and an unsigned short.
			if (~PacketState.packetIdSeed == -150) {
				int firstValue = PacketStreams.inBuffer.readByteA((byte) -98);
				int sequence = PacketStreams.inBuffer.readUShortD(-3451);
				int secondValue = PacketStreams.inBuffer.readUShortA(false);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					VolumeSettings.sendCommand(-88, secondValue, firstValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 33: a screen update with four values; the int is read last.
			if (~PacketState.packetIdSeed == -34) {
				int firstValue = PacketStreams.inBuffer.readShort(125);
				int secondValue = PacketStreams.inBuffer.readShort(108);
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int thirdValue = PacketStreams.inBuffer.readUShortA(false);
				int fourthValue = PacketStreams.inBuffer.readInt(true);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ScreenUpdater.updateScreen(-110, secondValue, firstValue, thirdValue, fourthValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 99: queues action type 2 with an int and a short; 65535 in the short means
			// -1.
			if (~PacketState.packetIdSeed == -100) {
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int firstValue = PacketStreams.inBuffer.readIntD(-1);
				int secondValue = PacketStreams.inBuffer.readShort(-106);
				if (~secondValue == -65536)
					secondValue = -1;
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ActionQueue.queueAction(2, -1, secondValue, firstValue, 4);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 164: creates a NameFilter entry; 65535 in the first value means -1.
			if (~PacketState.packetIdSeed == -165) {
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int firstValue = PacketStreams.inBuffer.readUShort((byte) 48);
				if (firstValue == 65535)
					firstValue = -1;
				int secondValue = PacketStreams.inBuffer.readInt(true);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					NameFilter.createEntry(firstValue, secondValue, -22243);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 131: stores a signed byte as a delayed value for key.
			if (~PacketState.packetIdSeed == -132) {
				byte value = PacketStreams.inBuffer.readSignedByte(0);
				int key = PacketStreams.inBuffer.readUShortA(false);
				DelayedValues.setDelayedValue((byte) -92, key, value);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 46: updates one stat. It stores value and type at index, then derives a level
			// flag that starts at 1. The flag becomes 2 + i for the last i below sizes[index] - 1
			// where thresholds[i] <= value. For example, thresholds 0, 83, 174, value 100 and a
			// limit of 3 stop at i = 1, giving flag 3.
			if (~PacketState.packetIdSeed == -47) {
				int value = PacketStreams.inBuffer.readInt(true);
				int index = PacketStreams.inBuffer.readUByte(-84);
				int type = PacketStreams.inBuffer.readUByteC((byte) -14);
				StatValues.dataValues[index] = value;
				LocalizedText.dataTypes[index] = type;
				StatLevels.stateFlags[index] = 1;
				int limit = -1 + MarkerSlot.sizes[index];
				for (int i = 0; ~i > ~limit; i++) {
					if (~StatThresholds.thresholds[i] >= ~value)
						StatLevels.stateFlags[index] = 2 + i;
				}
				// Records the changed index in LocalPlayerState.slotIndices, using the
				// changeCursor2 counter.
				LocalPlayerState.slotIndices[BitUtil.maskIndex(31, StatChangeCursor.changeCursor2++)] = index;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 69: the whole payload is text decoded by TextDecoder and shown in a dialog.
			// When a window frame exists, entity state is refreshed first.
			if (PacketState.packetIdSeed == 69) {
				if (WindowState.frame != null)
					DisplayModeSwitcher.refreshEntityState(StatThresholds.sessionState, (byte) 100, false, -1, -1);
				byte[] data = new byte[PacketSizeState.pendingSize];
				PacketStreams.inBuffer.readBytes(PacketSizeState.pendingSize, data, (byte) -108, 0);
				String text = TextDecoder.decodeString(15597, PacketSizeState.pendingSize, 0, data);
				DialogLauncher.showDialog(~PlayerList.state == -2, (byte) 108, SessionHolder.activeSession, true, text);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 24: flushes pending data for id, using bit 0 of flags as the enabled switch
			// (~x == -2 means x == 1). It also logs id in NetworkState.recentIds.
			if (~PacketState.packetIdSeed == -25) {
				int flags = PacketStreams.inBuffer.readUByteB((byte) 97);
				int id = PacketStreams.inBuffer.readUShortA(false);
				boolean enabled = ~(1 & flags) == -2;
				PendingFlusher.flushPending(enabled, false, id);
				NetworkState.recentIds[BitUtil.maskIndex(RingCursor.ringCursor++, 31)] = id;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 26: lookupMode is the unsigned short times 30, so 10 gives 300. The current
			// tick is stored in Sequence.lastUpdateTick.
			if (PacketState.packetIdSeed == 26) {
				LookupSettings.lookupMode = 30 * PacketStreams.inBuffer.readUShort((byte) 48);
				PacketState.packetIdSeed = -1;
				Sequence.lastUpdateTick = NetworkState.gameTick;
				return true;
			}
			// Opcode 156: resets the camera and advances FontState.changeCursor by 32.
			if (~PacketState.packetIdSeed == -157) {
				CameraReader.resetCamera(-47644573);
				PacketState.packetIdSeed = -1;
				FontState.changeCursor += 32;
				return true;
			}
			// Opcode 196: queues action type 7 with two unsigned shorts packed as high << 16 |
			// low; the shift count reduces to 16. For example, high 1 and low 5 give 65541.
			if (PacketState.packetIdSeed == 196) {
				int firstValue = PacketStreams.inBuffer.readIntB(3641);
				int low = PacketStreams.inBuffer.readUShort((byte) 48);
				int high = PacketStreams.inBuffer.readUShort((byte) 48);
				int secondValue = PacketStreams.inBuffer.readShort(-88);
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ActionQueue.queueAction(7, secondValue, high << -244935024 | low, firstValue, 4);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 8: sets packed bits for key from a byte. Opcode 229 does the same from an
			// unsigned short.
			if (~PacketState.packetIdSeed == -9) {
				int value = PacketStreams.inBuffer.readByteA((byte) -88);
				int key = PacketStreams.inBuffer.readUShortA(false);
				PackedBits.setPackedBits(95, key, value);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 209: resets the connection state and, unlike the other handlers, returns
			// false.
			if (~PacketState.packetIdSeed == -210) {
				ConnectionReset.resetState(0);
				PacketState.packetIdSeed = -1;
				return false;
			}
			// Opcode 226: a game message. Flag bit 0 says a name follows, and bit 1 says a
			// different second name follows; without bit 1 both names are the same. Type 99 goes
			// to the clan dialog instead of the message list.
			if (PacketState.packetIdSeed == 226) {
				int type = PacketStreams.inBuffer.readSmart(-27);
				int value = PacketStreams.inBuffer.readIntB(3641);
				int flags = PacketStreams.inBuffer.readUByte(-30);
				String first = "";
				String second = first;
				if ((flags & 1) != 0) {
					first = PacketStreams.inBuffer.readString(false);
					if ((2 & flags) != 0)
						second = PacketStreams.inBuffer.readString(false);
					else
						second = first;
				}
				String message = PacketStreams.inBuffer.readString(false);
				if (~type != -100) {
					// A message whose non-empty sender name is blocked by NameFilter is dropped,
					// and the packet still counts as handled.
					if (!second.equals("") && NameFilter.isBlockedName(second, (byte) -98)) {
						PacketState.packetIdSeed = -1;
						return true;
					}
					MessageDisplay.displayMessage(message, value, type, first, -27259, second);
				} else
					ClanDialogs.showDialogMessage(-121, message);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 141: picks the font cache from the active session by id.
			if (~PacketState.packetIdSeed == -142) {
				int fontId = PacketStreams.inBuffer.readByteA((byte) -64);
				FontState.fontCache = SessionHolder.activeSession.lookup(8859, fontId);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 35: sets interface text for a component value. Opcode 172 does the same with
			// its fields in another order.
			if (~PacketState.packetIdSeed == -36) {
				String text = PacketStreams.inBuffer.readString(false);
				int value = PacketStreams.inBuffer.readShort(115);
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					PlaneState.setInterfaceText(true, value, text);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 225: sets idleAnimationId to -1 on every filled player and NPC slot.
			if (~PacketState.packetIdSeed == -226) {
				for (int i = 0; PlayerList.playerSlots.length > i; i++) {
					if (PlayerList.playerSlots[i] != null)
						PlayerList.playerSlots[i].idleAnimationId = -1;
				}
				for (int i = 0; InterfaceNode.npcSlots.length > i; i++) {
					if (InterfaceNode.npcSlots[i] != null)
						InterfaceNode.npcSlots[i].idleAnimationId = -1;
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 61: a batch of scene updates. It sets the base tile (viewBaseX,
			// spareCounterB), then reads one sub-opcode at a time into packetIdSeed and passes it
			// to ScenePacketHandler, stopping when the read position reaches the payload size.
			// Each sub-handler must consume exactly its own bytes, or the next sub-opcode is
			// misread.
			if (~PacketState.packetIdSeed == -62) {
				ViewOrigin.viewBaseX = PacketStreams.inBuffer.readUShortB(65280);
				MemoryState.spareCounterB = PacketStreams.inBuffer.readUByteC((byte) 108);
				while (PacketSizeState.pendingSize > PacketStreams.inBuffer.readPosition) {
					PacketState.packetIdSeed = PacketStreams.inBuffer.readUByte(-95);
					ScenePacketHandler.handlePacket(true);
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			if (PacketState.packetIdSeed == 77) {
				StatLevels.unusedCounter = PacketStreams.inBuffer.readUByte(-56);
				Sequence.lastUpdateTick = NetworkState.gameTick;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 49: a private chat message. key combines a 16-bit high part and a 32-bit low
			// part as (hi << 32) + lo; a long shift keeps six bits of its count, which reduces to
			// 32. ChatHistory.recentHashes holds the last 100 keys, so a message whose key is
			// already there is dropped.
			if (~PacketState.packetIdSeed == -50) {
				boolean hasDisplayName = PacketStreams.inBuffer.readUByte(-52) == 1;
				String first = PacketStreams.inBuffer.readString(false);
				String second = first;
				if (hasDisplayName)
					second = PacketStreams.inBuffer.readString(false);
				long packedName = PacketStreams.inBuffer.readLongA(-1);
				long hi = PacketStreams.inBuffer.readUShort((byte) 48);
				long lo = PacketStreams.inBuffer.readUIntE(false);
				int rank = PacketStreams.inBuffer.readUByte(-87);
				long key = (hi << -171326688) + lo;
				// skip messages already seen or from filtered senders
				boolean ignored = false;
				int i = 0;
				// Scans all 100 stored keys. Only when none matches are ranks 0 and 1 checked
				// against the privilege flags and the name filter.
				while (true) {
					if (~i <= -101) {
						if (rank <= 1) {
							if (PrivilegeFlags.unrestricted && !PermissionNode.allowAll || DebugSettings.debugMode)
								ignored = true;
							else if (NameFilter.isBlockedName(second, (byte) -53))
								ignored = true;
						}
						break;
					}
					if (ChatHistory.recentHashes[i] == key) {
						ignored = true;
						break;
					}
					i++;
				}
				// An accepted message also needs messageFilterMode 0. Its key is written at
				// renderState, which wraps modulo 100, so the oldest key is overwritten first:
				// renderState 99 writes slot 99 and then moves to 0.
				if (!ignored && ~WrappedRuntimeException.messageFilterMode == -1) {
					ChatHistory.recentHashes[MixerState.renderState] = key;
					MixerState.renderState = (1 + MixerState.renderState) % 100;
					String decoded = ConfigUpdates.escapeAngles(TextFormatter.toSentenceCase(true, NameDecoder.decodeName(-126, PacketStreams.inBuffer)), 123);
					// Rank 2 or 3 gets the img=1 prefix, rank 1 gets img=0 and other ranks get
					// none. The sender's packed name is decoded from base 37 for the log entry.
					if (~rank != -3 && ~rank != -4) {
						if (rank == 1)
							ChatLog.pushLogEntry(-1, new StringBuilder("<img=0>").append(second).toString(), new StringBuilder("<img=0>").append(first).toString(), 0, 83, decoded, 9, Base37Decoder.decodeBase37Name(true, packedName));
						else
							ChatLog.pushLogEntry(-1, second, first, 0, 119, decoded, 9, Base37Decoder.decodeBase37Name(true, packedName));
					} else
						ChatLog.pushLogEntry(-1, new StringBuilder("<img=1>").append(second).toString(), new StringBuilder("<img=1>").append(first).toString(), 0, 85, decoded, 9, Base37Decoder.decodeBase37Name(true, packedName));
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 36: queues an entry from four fields; 65535 in the first field means -1.
			if (PacketState.packetIdSeed == 36) {
				int firstValue = PacketStreams.inBuffer.readUShort((byte) 48);
				if (firstValue == 65535)
					firstValue = -1;
				int secondValue = PacketStreams.inBuffer.readUByte(-116);
				int thirdValue = PacketStreams.inBuffer.readUShort((byte) 48);
				int fourthValue = PacketStreams.inBuffer.readUByte(-78);
				EntryQueue.queueEntry(firstValue, (byte) 88, fourthValue, secondValue, thirdValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 89: when the sequence is valid, sends a packet built from an int and an
			// unsigned short.
			if (PacketState.packetIdSeed == 89) {
				int firstValue = PacketStreams.inBuffer.readUShort((byte) 48);
				int sequence = PacketStreams.inBuffer.readShort(-35);
				int secondValue = PacketStreams.inBuffer.readIntB(3641);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					PacketSender.sendPacket(secondValue, firstValue, 1);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 59: replaces the whole name list with entryCount entries of four strings
			// each. An empty second or fourth string falls back to the first or third, and every
			// flag is cleared. The tick is saved in NameListState.cachedId.
			if (PacketState.packetIdSeed == 59) {
				Definition.entryCount = PacketStreams.inBuffer.readUByte(-99);
				for (int i = 0; Definition.entryCount > i; i++) {
					PrimaryNameList.primaryNames[i] = PacketStreams.inBuffer.readString(false);
					SecondaryNameList.secondaryNames[i] = PacketStreams.inBuffer.readString(false);
					if (SecondaryNameList.secondaryNames[i].equals(""))
						SecondaryNameList.secondaryNames[i] = PrimaryNameList.primaryNames[i];
					NameListState.alternateNames[i] = PacketStreams.inBuffer.readString(false);
					AlternateNameList.names2[i] = PacketStreams.inBuffer.readString(false);
					if (AlternateNameList.names2[i].equals(""))
						AlternateNameList.names2[i] = NameListState.alternateNames[i];
					NameFlags.flags[i] = false;
				}
				PacketState.packetIdSeed = -1;
				NameListState.cachedId = NetworkState.gameTick;
				return true;
			}
			// Opcode 157: sets a layout for id, then reads count entries; an amount of 255 means a
			// full int follows. Each entry id is stored one lower than sent, so 0 becomes -1. The
			// id is then logged in recentIds.
			if (PacketState.packetIdSeed == 157) {
				int id = PacketStreams.inBuffer.readUShort((byte) 48);
				int flags = PacketStreams.inBuffer.readUByte(-16);
				boolean flag = (flags & 1) == 1;
				ObjectUpdater.setLayout(flag, id, -5626);
				int count = PacketStreams.inBuffer.readUShort((byte) 48);
				for (int i = 0; ~i > ~count; i++) {
					int entryId = PacketStreams.inBuffer.readUShort((byte) 48);
					int amount = PacketStreams.inBuffer.readUShortB(65280);
					if (amount == 255)
						amount = PacketStreams.inBuffer.readInt(true);
					NameListState.setEntryValue(id, flag, -1 + entryId, amount, 126, i);
				}
				NetworkState.recentIds[BitUtil.maskIndex(RingCursor.ringCursor++, 31)] = id;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 229: sets packed bits for key from an unsigned short.
			if (PacketState.packetIdSeed == 229) {
				int value = PacketStreams.inBuffer.readUShortB(65280);
				int key = PacketStreams.inBuffer.readUShortA(false);
				PackedBits.setPackedBits(101, key, value);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 193: adds a log entry whose text is decoded by the EntryRegistry entry for
			// entryId.
			if (~PacketState.packetIdSeed == -194) {
				String text = PacketStreams.inBuffer.readString(false);
				int entryId = PacketStreams.inBuffer.readUShort((byte) 48);
				String decoded = EntryRegistry.getEntry(85, entryId).readValue(PacketStreams.inBuffer, 112);
				ChatLog.pushLogEntry(entryId, text, text, 0, 119, decoded, 19, null);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 210: sets accessFlags on components start to end - 1 of componentId. A value
			// is read for every index, but only indices inside the handle array that hold a
			// non-null handle are updated.
			if (~PacketState.packetIdSeed == -211) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				int componentId = PacketStreams.inBuffer.readUShort((byte) 48);
				int start = PacketStreams.inBuffer.readUShort((byte) 48);
				int end = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993) && ComponentRegistry.handleArrays[componentId] != null) {
					for (int i = start; i < end; i++) {
						int value = PacketStreams.inBuffer.readUIntE(false);
						if (~ComponentRegistry.handleArrays[componentId].length < ~i && ComponentRegistry.handleArrays[componentId][i] != null)
							ComponentRegistry.handleArrays[componentId][i].accessFlags = value;
					}
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 2: when the sequence is valid, sets a pending value from an int and an
			// unsigned short.
			if (PacketState.packetIdSeed == 2) {
				int firstValue = PacketStreams.inBuffer.readIntB(3641);
				int sequence = PacketStreams.inBuffer.readUShortD(-3451);
				int secondValue = PacketStreams.inBuffer.readUShortD(-3451);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					PacketBuffer.setPending(firstValue, 119, secondValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 216: when the sequence is valid, queues effect type 7.
			if (PacketState.packetIdSeed == 216) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				int firstValue = PacketStreams.inBuffer.readUShortB(65280);
				int secondValue = PacketStreams.inBuffer.readIntB(3641);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					EffectQueue.queueEffect(7, firstValue, secondValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 40: like opcode 89, but the value sent is a signed byte.
			if (~PacketState.packetIdSeed == -41) {
				int sequence = PacketStreams.inBuffer.readUShortD(-3451);
				int firstValue = PacketStreams.inBuffer.readShort(-48);
				byte secondValue = PacketStreams.inBuffer.readSignedByte(0);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					PacketSender.sendPacket(secondValue, firstValue, 1);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 5: applies a transform keyed by (high << 16) + low to the int target.
			if (~PacketState.packetIdSeed == -6) {
				int firstValue = PacketStreams.inBuffer.readInt(true);
				int high = PacketStreams.inBuffer.readShort(120);
				int low = PacketStreams.inBuffer.readUShortA(false);
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					TransformHelper.applyTransform((high << 923692080) - -low, firstValue, 13);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 165: clears an 8 by 8 tile area on the current plane whose corner is
			// (viewBaseX, spareCounterB). Node keys hold x in bits 0-13, y in bits 14-27 and the
			// plane in bits 28-29. Matching nodes are unlinked and re-added through
			// TileEntryAdder, and matching timed entries get a timer of 0.
			if (PacketState.packetIdSeed == 165) {
				ViewOrigin.viewBaseX = PacketStreams.inBuffer.readUShortB(65280);
				MemoryState.spareCounterB = PacketStreams.inBuffer.readUShortB(65280);
				for (KeyedNode node = (KeyedNode) NodeTableHolder.nodeTable.startIteration(0); node != null; node = (KeyedNode) NodeTableHolder.nodeTable.nextNode(-1)) {
					int x = (int) (node.packedKey & 0x3fffL);
					int y = (int) (node.packedKey >> -542902706 & 0x3fffL);
					int plane = (int) (3L & node.packedKey >> -1102017316);
					// In complement form: plane == currentPlane, base x <= x < base x + 8 and base
					// y <= y < base y + 8.
					if (~PlaneState.currentPlane == ~plane && x >= ViewOrigin.viewBaseX && 8 + ViewOrigin.viewBaseX > x && ~MemoryState.spareCounterB >= ~y && ~(8 + MemoryState.spareCounterB) < ~y) {
						node.unlink((byte) -22);
						TileEntryAdder.addEntry(x, y, PlaneState.currentPlane, 1);
					}
				}
				for (TimedTileEntry entry = (TimedTileEntry) ConfigUpdates.entityList.first((byte) -128); entry != null; entry = (TimedTileEntry) ConfigUpdates.entityList.next(true)) {
					if (~entry.tileX <= ~ViewOrigin.viewBaseX && 8 + ViewOrigin.viewBaseX > entry.tileX && ~MemoryState.spareCounterB >= ~entry.tileY && 8 + MemoryState.spareCounterB > entry.tileY && PlaneState.currentPlane == entry.plane)
						entry.timer = 0;
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 110: a script call. The signature string has one character per argument.
			// Arguments are read from the last character back to the first, then the script id
			// goes into arguments[0]. For example, signature "is" reads a string for slot 2, then
			// an int for slot 1, then the id.
			if (PacketState.packetIdSeed == 110) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				String text = PacketStreams.inBuffer.readString(false);
				Object[] arguments = new Object[text.length() + 1];
				// 's' in the signature marks a string argument, anything else an int
				for (int i = text.length() - 1; ~i <= -1; i--) {
					if (~text.charAt(i) != -116)
						arguments[1 + i] = new Integer(PacketStreams.inBuffer.readIntB(3641));
					else
						arguments[1 + i] = PacketStreams.inBuffer.readString(false);
				}
				arguments[0] = new Integer(PacketStreams.inBuffer.readIntB(3641));
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					ScriptMessage message = new ScriptMessage();
					message.arguments = arguments;
					ScriptRunner.sendMessage(message);
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 130: when the sequence is valid, resets HandleState.
			if (PacketState.packetIdSeed == 130) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					HandleState.reset((byte) 127);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 58: a sparse update of entries for id that loops until the payload is used
			// up. Each entry has a smart key and a size. A zero size means value 0; otherwise a
			// byte follows, and 255 means an int follows (~value == -256). As in opcode 157, the
			// size is stored one lower and id is logged in recentIds.
			if (PacketState.packetIdSeed == 58) {
				int id = PacketStreams.inBuffer.readUShort((byte) 48);
				int flags = PacketStreams.inBuffer.readUByte(-4);
				boolean flag = (flags & 1) == 1;
				while (~PacketStreams.inBuffer.readPosition > ~PacketSizeState.pendingSize) {
					int key = PacketStreams.inBuffer.readSmart(-26);
					int size = PacketStreams.inBuffer.readUShort((byte) 48);
					int value = 0;
					if (size != 0) {
						value = PacketStreams.inBuffer.readUByte(-87);
						if (~value == -256)
							value = PacketStreams.inBuffer.readIntB(3641);
					}
					NameListState.setEntryValue(id, flag, -1 + size, value, 123, key);
				}
				NetworkState.recentIds[BitUtil.maskIndex(RingCursor.ringCursor++, 31)] = id;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 219: skips 28 bytes. If data remains, it reads camera data and passes the
			// position before the skip, which is 0 because the payload starts at offset 0.
			if (PacketState.packetIdSeed == 219) {
				PacketStreams.inBuffer.readPosition += 28;
				if (PacketStreams.inBuffer.hasRemaining(false))
					CameraReader.readCamera(-28 + PacketStreams.inBuffer.readPosition, 34, PacketStreams.inBuffer);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 214: when the sequence is valid, sets message text for an int target.
			if (~PacketState.packetIdSeed == -215) {
				String text = PacketStreams.inBuffer.readString(false);
				int value = PacketStreams.inBuffer.readIntD(-1);
				int sequence = PacketStreams.inBuffer.readUShortD(-3451);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					MessageTextSetter.setMessageText(4, text, value);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 161: a first value of 255 sets both values to -1 before the slot is set.
			if (PacketState.packetIdSeed == 161) {
				int firstValue = PacketStreams.inBuffer.readUByte(-73);
				int secondValue = PacketStreams.inBuffer.readUByte(-21);
				if (firstValue == 255) {
					firstValue = -1;
					secondValue = -1;
				}
				SlotTable.setSlot(84, firstValue, secondValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 178: clears the layout; it reads no payload.
			if (PacketState.packetIdSeed == 178) {
				LayoutState.clearLayout(0);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 92: sets value2 on every key from start to end inclusive for componentId,
			// where each key is componentId << 32 plus the index. In both bounds 65535 means -1.
			// For example, start -1 and end 2 touch four keys.
			if (PacketState.packetIdSeed == 92) {
				int end = PacketStreams.inBuffer.readUShortA(false);
				if (end == 65535)
					end = -1;
				int sequence = PacketStreams.inBuffer.readShort(105);
				int start = PacketStreams.inBuffer.readShort(110);
				if (~start == -65536)
					start = -1;
				int componentId = PacketStreams.inBuffer.readInt(true);
				int newValue = PacketStreams.inBuffer.readShort(104);
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					for (int i = start; ~i >= ~end; i++) {
						long key = i + ((long) componentId << -384759648);
						ValuePair tile = (ValuePair) ViewOrigin.lookupTable.get(key, (byte) -30);
						ValuePair newTile;
						// An existing pair keeps its value and is replaced. A missing pair at
						// index -1 takes value from the component definition's tileData, and other
						// missing pairs take 0.
						if (tile == null) {
							if (~i == 0)
								newTile = new ValuePair((KeyedNode.getCachedDefinition(componentId, -25835)).tileData.value, newValue);
							else
								newTile = new ValuePair(0, newValue);
						} else {
							newTile = new ValuePair(tile.value, newValue);
							// The old pair is unlinked before the new one is stored under the same
							// key.
							tile.unlink((byte) -22);
						}
						ViewOrigin.lookupTable.put(newTile, key, 1);
					}
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 172: like opcode 35, but the sequence comes first and the value last.
			if (PacketState.packetIdSeed == 172) {
				int sequence = PacketStreams.inBuffer.readUShortD(-3451);
				String text = PacketStreams.inBuffer.readString(false);
				int value = PacketStreams.inBuffer.readUShortA(false);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					PlaneState.setInterfaceText(true, value, text);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 85: a clan channel member joins, changes or leaves. A rank byte of -128 means
			// remove. Otherwise the member is matched by normalized name in the sorted list.
			if (PacketState.packetIdSeed == 85) {
				String first = PacketStreams.inBuffer.readString(false);
				boolean hasDisplayName = PacketStreams.inBuffer.readUByte(-17) == 1;
				String second;
				if (!hasDisplayName)
					second = first;
				else
					second = PacketStreams.inBuffer.readString(false);
				int worldId = PacketStreams.inBuffer.readUShort((byte) 48);
				byte rank = PacketStreams.inBuffer.readByteC(false);
				boolean remove = false;
				if (rank == -128)
					remove = true;
				if (!remove) {
					String note = PacketStreams.inBuffer.readString(false);
					ClanMember entry = new ClanMember();
					entry.displayName = second;
					entry.username = first;
					entry.normalizedName = WindowState.normalize((byte) 74, entry.displayName);
					entry.rank = rank;
					entry.worldName = note;
					entry.worldId = worldId;
					int i;
					// Walks from the end of the list. An equal name updates that member in place
					// and returns. The first smaller name stops the walk, and the new member goes
					// just after it. For example, with a, c, e, inserting d stops at c (i = 1),
					// shifts e to slot 3 and puts d in slot 2.
					for (i = TileCache.entryCount - 1; ~i <= -1; i--) {
						int compare = ClanChannel.entries[i].normalizedName.compareTo(entry.normalizedName);
						if (~compare == -1) {
							ClanChannel.entries[i].worldId = worldId;
							ClanChannel.entries[i].rank = rank;
							ClanChannel.entries[i].worldName = note;
							if (second.equals(LocalPlayerState.localPlayer.displayName))
								LocalRank.rankOfLocal = rank;
							PacketState.packetIdSeed = -1;
							ActionQueue.lastChatTick = NetworkState.gameTick;
							return true;
						}
						if (compare < 0)
							break;
					}
					// A full list drops the join. The 100-slot array is created only when the list
					// is empty.
					if (ClanChannel.entries != null && TileCache.entryCount >= ClanChannel.entries.length) {
						PacketState.packetIdSeed = -1;
						return true;
					}
					for (int j = -1 + TileCache.entryCount; j > i; j--)
						ClanChannel.entries[j - -1] = ClanChannel.entries[j];
					if (TileCache.entryCount == 0)
						ClanChannel.entries = new ClanMember[100];
					ClanChannel.entries[1 + i] = entry;
					TileCache.entryCount++;
					if (second.equals(LocalPlayerState.localPlayer.displayName))
						LocalRank.rankOfLocal = rank;
				} else {
					if (~TileCache.entryCount == -1) {
						PacketState.packetIdSeed = -1;
						return true;
					}
					// Removal finds the first member with this display name and world. Later
					// members move one slot left and the freed last slot is nulled; with no match
					// the list is unchanged.
					boolean found = false;
					int i;
					for (i = 0; ~TileCache.entryCount < ~i && (!ClanChannel.entries[i].displayName.equals(second) || worldId != ClanChannel.entries[i].worldId); i++) {
						/* empty */
					}
					if (~TileCache.entryCount < ~i) {
						for (; ~i > ~(-1 + TileCache.entryCount); i++)
							ClanChannel.entries[i] = ClanChannel.entries[i + 1];
						TileCache.entryCount--;
						ClanChannel.entries[TileCache.entryCount] = null;
					}
				}
				PacketState.packetIdSeed = -1;
				ActionQueue.lastChatTick = NetworkState.gameTick;
				return true;
			}
			// Opcode 67: when the sequence is valid, passes the object at key to setAnimation and
			// removes the active handle.
			if (PacketState.packetIdSeed == 67) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				int key = PacketStreams.inBuffer.readIntB(3641);
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					InterfaceNode entity = (InterfaceNode) InterfaceTables.objectTable.get(key, (byte) -30);
					if (entity != null)
						GameCanvas.setAnimation(entity, true, false, (byte) 120);
					if (HandleState.activeHandle != null) {
						HandleRemover.removeHandle(HandleState.activeHandle, (byte) -110);
						HandleState.activeHandle = null;
					}
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 169: the full clan channel. An empty payload leaves the channel, clearing
			// members, owner and hash. A count of 255 updates the owner fields but keeps the old
			// member list.
			if (PacketState.packetIdSeed == 169) {
				ActionQueue.lastChatTick = NetworkState.gameTick;
				if (PacketSizeState.pendingSize == 0) {
					PacketState.packetIdSeed = -1;
					ClanChannel.entries = null;
					ClanOwner.ownerName = null;
					TileCache.entryCount = 0;
					ChangeTracker.hashedName = null;
					return true;
				}
				ClanOwner.ownerName = PacketStreams.inBuffer.readString(false);
				boolean hasDisplayName = ~PacketStreams.inBuffer.readUByte(-122) == -2;
				if (hasDisplayName)
					PacketStreams.inBuffer.readString(false);
				long packedName = PacketStreams.inBuffer.readLongA(-1);
				ChangeTracker.hashedName = Base37Encoder.encodeBase37(packedName, (byte) 127);
				LookupSettings.lookupByte = PacketStreams.inBuffer.readByteC(false);
				int count = PacketStreams.inBuffer.readUByte(-78);
				if (count == 255) {
					PacketState.packetIdSeed = -1;
					return true;
				}
				TileCache.entryCount = count;
				ClanMember[] entries = new ClanMember[100];
				for (int i = 0; ~i > ~TileCache.entryCount; i++) {
					entries[i] = new ClanMember();
					entries[i].username = PacketStreams.inBuffer.readString(false);
					hasDisplayName = PacketStreams.inBuffer.readUByte(-54) == 1;
					if (!hasDisplayName)
						entries[i].displayName = entries[i].username;
					else
						entries[i].displayName = PacketStreams.inBuffer.readString(false);
					entries[i].normalizedName = WindowState.normalize((byte) 74, entries[i].displayName);
					entries[i].worldId = PacketStreams.inBuffer.readUShort((byte) 48);
					entries[i].rank = PacketStreams.inBuffer.readByteC(false);
					entries[i].worldName = PacketStreams.inBuffer.readString(false);
					// Also refreshes the local player's clan rank when their display name appears
					// in the list.
					if (entries[i].displayName.equals(LocalPlayerState.localPlayer.displayName))
						LocalRank.rankOfLocal = entries[i].rank;
				}
				// bubble sort by normalized name
				boolean sorted = false;
				// Each pass moves the largest remaining name to the end; ~compare < -1 means
				// compare > 0. A pass with no swaps ends the sort early.
				int passes = TileCache.entryCount;
				while (passes > 0) {
					passes--;
					sorted = true;
					for (int k = 0; passes > k; k++) {
						if (~entries[k].normalizedName.compareTo(entries[1 + k].normalizedName) < -1) {
							ClanMember swap = entries[k];
							entries[k] = entries[1 + k];
							sorted = false;
							entries[k - -1] = swap;
						}
					}
					if (sorted)
						break;
				}
				ClanChannel.entries = entries;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 191: stores three status bytes.
			if (~PacketState.packetIdSeed == -192) {
				StatusState.lastStatus = PacketStreams.inBuffer.readUByte(-14);
				PostFlags.postFlag = PacketStreams.inBuffer.readUByte(-107);
				ConfigListener.postFlagB = PacketStreams.inBuffer.readUByte(-65);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 136: sets the default offset from one byte.
			if (PacketState.packetIdSeed == 136) {
				OffsetSettings.defaultOffset = PacketStreams.inBuffer.readUByte(-42);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 134: sets the display name from a string.
			if (PacketState.packetIdSeed == 134) {
				DisplayNameSetter.setDisplayName(PacketStreams.inBuffer.readString(false), (byte) -103);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 4: queues action type 5 with the fixed values 0 and 2047.
			if (~PacketState.packetIdSeed == -5) {
				int value = PacketStreams.inBuffer.readIntD(-1);
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ActionQueue.queueAction(5, 0, 2047, value, 4);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 84: queues action type 1; 65535 in the second value means -1.
			if (~PacketState.packetIdSeed == -85) {
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int firstValue = PacketStreams.inBuffer.readIntB(3641);
				int secondValue = PacketStreams.inBuffer.readUShort((byte) 48);
				if (~secondValue == -65536)
					secondValue = -1;
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ActionQueue.queueAction(1, -1, secondValue, firstValue, 4);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 207: a friend's status. A worldId above 0 brings a world string and a
			// visibility byte. Without the rename flag, the friend named first gets the new world,
			// names, rank and visibility. With the flag, the friend listed under second gets first
			// as name and second as display name. first is set to null on a match, so a non-null
			// first afterwards means a new friend.
			if (~PacketState.packetIdSeed == -208) {
				boolean renamed = ~PacketStreams.inBuffer.readUByte(-59) == -2;
				String first = PacketStreams.inBuffer.readString(false);
				String second = PacketStreams.inBuffer.readString(false);
				int worldId = PacketStreams.inBuffer.readUShort((byte) 48);
				int rank = PacketStreams.inBuffer.readUByte(-113);
				String third = "";
				boolean visible = false;
				if (~worldId < -1) {
					third = PacketStreams.inBuffer.readString(false);
					visible = ~PacketStreams.inBuffer.readUByte(-83) == -2;
				}
				for (int i = 0; ~i > ~FriendCount.channelState; i++) {
					if (!renamed) {
						if (first.equals(FriendNames.names[i])) {
							if (FriendWorlds.worldFlags[i] != worldId) {
								FriendWorlds.worldFlags[i] = worldId;
								// A world change posts the messageStrings text for a world above
								// 0, or the messageStrings2 text for world 0.
								if (~worldId < -1)
									MessageDisplay.displayMessage(new StringBuilder(String.valueOf(first)).append(BufferedOutput.messageStrings.getString(25, LanguageSettings.flagValue)).toString(), 0, 5, "", -27259, "");
								if (worldId == 0)
									MessageDisplay.displayMessage(new StringBuilder(String.valueOf(first)).append(StatusMessages.messageStrings2.getString(25, LanguageSettings.flagValue)).toString(), 0, 5, "", -27259, "");
							}
							FriendDisplayNames.displayNames[i] = second;
							StaticEntity.extraNames[i] = third;
							RankTable.ranks[i] = rank;
							first = null;
							FriendVisibility.visibleFlags[i] = visible;
							break;
						}
					} else {
						if (second.equals(FriendNames.names[i])) {
							FriendNames.names[i] = first;
							FriendDisplayNames.displayNames[i] = second;
							first = null;
							break;
						}
					}
				}
				// New friends are appended only while fewer than 200 are stored.
				if (first != null && ~FriendCount.channelState > -201) {
					FriendNames.names[FriendCount.channelState] = first;
					FriendDisplayNames.displayNames[FriendCount.channelState] = second;
					FriendWorlds.worldFlags[FriendCount.channelState] = worldId;
					StaticEntity.extraNames[FriendCount.channelState] = third;
					RankTable.ranks[FriendCount.channelState] = rank;
					FriendVisibility.visibleFlags[FriendCount.channelState] = visible;
					FriendCount.channelState++;
				}
				NameListState.cachedId = NetworkState.gameTick;
				// bubble sort: entries on the sort key's world and online entries move forward
				boolean sortedPass = false;
				int count = FriendCount.channelState;
				while (count > 0) {
					sortedPass = true;
					count--;
					for (int k = 0; ~k > ~count; k++) {
						// Swaps k and k+1 when only k+1 is on ClanDialogs.sortKey's world, or when
						// k has world 0 and k+1 does not. All six parallel arrays swap together,
						// so each friend's fields stay in the same row.
						if (~FriendWorlds.worldFlags[k] != ~ClanDialogs.sortKey && ~FriendWorlds.worldFlags[1 + k] == ~ClanDialogs.sortKey || ~FriendWorlds.worldFlags[k] == -1 && FriendWorlds.worldFlags[1 + k] != 0) {
							int swapFlag = FriendWorlds.worldFlags[k];
							FriendWorlds.worldFlags[k] = FriendWorlds.worldFlags[k - -1];
							FriendWorlds.worldFlags[k - -1] = swapFlag;
							String swapExtra = StaticEntity.extraNames[k];
							StaticEntity.extraNames[k] = StaticEntity.extraNames[k - -1];
							StaticEntity.extraNames[1 + k] = swapExtra;
							String swapName = FriendNames.names[k];
							FriendNames.names[k] = FriendNames.names[1 + k];
							FriendNames.names[k - -1] = swapName;
							String swapDisplay = FriendDisplayNames.displayNames[k];
							FriendDisplayNames.displayNames[k] = FriendDisplayNames.displayNames[1 + k];
							FriendDisplayNames.displayNames[1 + k] = swapDisplay;
							int swapRank = RankTable.ranks[k];
							RankTable.ranks[k] = RankTable.ranks[1 + k];
							RankTable.ranks[1 + k] = swapRank;
							boolean swapVisible = FriendVisibility.visibleFlags[k];
							FriendVisibility.visibleFlags[k] = FriendVisibility.visibleFlags[1 + k];
							sortedPass = false;
							FriendVisibility.visibleFlags[k - -1] = swapVisible;
						}
					}
					if (sortedPass)
						break;
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 62: adds or updates an entry with four names; flag bit 0 selects update. An
			// empty second or fourth name falls back to the first or third. An update matches
			// fourth against the stored secondary names and stops at the first hit; an add appends
			// at entryCount.
			if (PacketState.packetIdSeed == 62) {
				int flags = PacketStreams.inBuffer.readUByte(-88);
				boolean update = (1 & flags) == 1;
				String first = PacketStreams.inBuffer.readString(false);
				String second = PacketStreams.inBuffer.readString(false);
				if (second.equals(""))
					second = first;
				String third = PacketStreams.inBuffer.readString(false);
				String fourth = PacketStreams.inBuffer.readString(false);
				if (fourth.equals(""))
					fourth = third;
				if (update) {
					for (int i = 0; Definition.entryCount > i; i++) {
						if (SecondaryNameList.secondaryNames[i].equals(fourth)) {
							PrimaryNameList.primaryNames[i] = first;
							SecondaryNameList.secondaryNames[i] = second;
							NameListState.alternateNames[i] = third;
							AlternateNameList.names2[i] = fourth;
							break;
						}
					}
				} else {
					PrimaryNameList.primaryNames[Definition.entryCount] = first;
					SecondaryNameList.secondaryNames[Definition.entryCount] = second;
					NameListState.alternateNames[Definition.entryCount] = third;
					AlternateNameList.names2[Definition.entryCount] = fourth;
					NameFlags.flags[Definition.entryCount] = BitUtil.maskIndex(2, flags) == 2;
					Definition.entryCount++;
				}
				NameListState.cachedId = NetworkState.gameTick;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 152: a marker slot. The byte's upper bits, shifted right by 5, give the
			// index, and its low five bits give the type; type 0 clears the slot.
			if (~PacketState.packetIdSeed == -153) {
				int packed = PacketStreams.inBuffer.readUByte(-104);
				int index = packed >> 1443429157;
				int slotId = packed & 0x1f;
				if (~slotId == -1) {
					MarkerSlots.slots[index] = null;
					PacketState.packetIdSeed = -1;
					return true;
				}
				MarkerSlot slot = new MarkerSlot();
				slot.slotG = slotId;
				slot.slotA = PacketStreams.inBuffer.readUByte(-53);
				// The slot is stored only when slotA is below SlotTable.tiles.length. Otherwise
				// nothing more is read and the old slot stays.
				if (slot.slotA >= 0 && ~SlotTable.tiles.length < ~slot.slotA) {
					// Types 1 and 10 read slotC and skip five bytes. Types 2 to 6 set (slotB,
					// pendingCount) to (64, 64), (64, 0), (64, 128), (0, 64) or (128, 64)
					// respectively, change to type 2 and read four more fields. Other types read
					// only lastIndex.
					if (~slot.slotG != -2 && ~slot.slotG != -11) {
						if (slot.slotG >= 2 && slot.slotG <= 6) {
							if (~slot.slotG == -3) {
								slot.slotB = 64;
								slot.pendingCount = 64;
							}
							if (~slot.slotG == -4) {
								slot.pendingCount = 0;
								slot.slotB = 64;
							}
							if (slot.slotG == 4) {
								slot.slotB = 64;
								slot.pendingCount = 128;
							}
							if (slot.slotG == 5) {
								slot.pendingCount = 64;
								slot.slotB = 0;
							}
							if (~slot.slotG == -7) {
								slot.slotB = 128;
								slot.pendingCount = 64;
							}
							slot.slotG = 2;
							slot.slotH = PacketStreams.inBuffer.readUShort((byte) 48);
							slot.slotD = PacketStreams.inBuffer.readUShort((byte) 48);
							slot.slotE = PacketStreams.inBuffer.readUByte(-128);
							slot.slotF = PacketStreams.inBuffer.readUShort((byte) 48);
						}
					} else {
						slot.slotC = PacketStreams.inBuffer.readUShort((byte) 48);
						PacketStreams.inBuffer.readPosition += 5;
					}
					// In lastIndex 65535 means -1.
					slot.lastIndex = PacketStreams.inBuffer.readUShort((byte) 48);
					if (slot.lastIndex == 65535)
						slot.lastIndex = -1;
					MarkerSlots.slots[index] = slot;
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 202: a chat message with the same 100-key duplicate and privilege checks as
			// opcode 49, but without a packed sender name. Rank 2 gets img=1 and rank 1 gets
			// img=0.
			if (~PacketState.packetIdSeed == -203) {
				boolean hasDisplayName = PacketStreams.inBuffer.readUByte(-77) == 1;
				String first = PacketStreams.inBuffer.readString(false);
				String second = first;
				if (hasDisplayName)
					second = PacketStreams.inBuffer.readString(false);
				long hi = PacketStreams.inBuffer.readUShort((byte) 48);
				long lo = PacketStreams.inBuffer.readUIntE(false);
				int rank = PacketStreams.inBuffer.readUByte(-24);
				long key = (hi << 1347631776) + lo;
				boolean ignored = false;
				int i = 0;
				while (true) {
					if (i >= 100) {
						if (rank <= 1) {
							if (PrivilegeFlags.unrestricted && !PermissionNode.allowAll || DebugSettings.debugMode)
								ignored = true;
							else if (NameFilter.isBlockedName(second, (byte) -60))
								ignored = true;
						}
						break;
					}
					if (~key == ~ChatHistory.recentHashes[i]) {
						ignored = true;
						break;
					}
					i++;
				}
				if (!ignored && WrappedRuntimeException.messageFilterMode == 0) {
					ChatHistory.recentHashes[MixerState.renderState] = key;
					MixerState.renderState = (1 + MixerState.renderState) % 100;
					String decoded = ConfigUpdates.escapeAngles(TextFormatter.toSentenceCase(true, NameDecoder.decodeName(-116, PacketStreams.inBuffer)), 119);
					if (rank != 2) {
						if (~rank == -2)
							ChatLog.pushLogEntry(-1, new StringBuilder("<img=0>").append(second).toString(), new StringBuilder("<img=0>").append(first).toString(), 0, 94, decoded, 7, null);
						else
							ChatLog.pushLogEntry(-1, second, first, 0, 92, decoded, 3, null);
					} else
						ChatLog.pushLogEntry(-1, new StringBuilder("<img=1>").append(second).toString(), new StringBuilder("<img=1>").append(first).toString(), 0, 116, decoded, 7, null);
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 12: when the sequence is valid, sets PendingCounter.pendingCount.
			if (~PacketState.packetIdSeed == -13) {
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int value = PacketStreams.inBuffer.readUByteC((byte) -28);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					PendingCounter.pendingCount = value;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 249: stores one byte and records the tick in NameListState.cachedId.
			if (~PacketState.packetIdSeed == -250) {
				ValueHolder.value = PacketStreams.inBuffer.readUByte(-22);
				NameListState.cachedId = NetworkState.gameTick;
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 168: when the sequence is valid, resets state.
			if (~PacketState.packetIdSeed == -169) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					StateResetter.resetState((byte) -90);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 117: like opcode 49, but the text is decoded by the EntryRegistry entry for
			// size. Ranks 0 and 1 face only the name filter, not the privilege checks.
			if (PacketState.packetIdSeed == 117) {
				boolean hasDisplayName = ~PacketStreams.inBuffer.readUByte(-74) == -2;
				String first = PacketStreams.inBuffer.readString(false);
				String second = first;
				if (hasDisplayName)
					second = PacketStreams.inBuffer.readString(false);
				long packedName = PacketStreams.inBuffer.readLongA(-1);
				long hi = PacketStreams.inBuffer.readUShort((byte) 48);
				long lo = PacketStreams.inBuffer.readUIntE(false);
				int rank = PacketStreams.inBuffer.readUByte(-128);
				int size = PacketStreams.inBuffer.readUShort((byte) 48);
				long key = lo + (hi << -2086394272);
				boolean ignored = false;
				int i = 0;
				while (true) {
					if (~i <= -101) {
						if (rank <= 1 && NameFilter.isBlockedName(second, (byte) -77))
							ignored = true;
						break;
					}
					if (~ChatHistory.recentHashes[i] == ~key) {
						ignored = true;
						break;
					}
					i++;
				}
				if (!ignored && ~WrappedRuntimeException.messageFilterMode == -1) {
					ChatHistory.recentHashes[MixerState.renderState] = key;
					MixerState.renderState = (1 + MixerState.renderState) % 100;
					String decoded = EntryRegistry.getEntry(126, size).readValue(PacketStreams.inBuffer, 118);
					if (~rank == -3)
						ChatLog.pushLogEntry(size, new StringBuilder("<img=1>").append(second).toString(), new StringBuilder("<img=1>").append(first).toString(), 0, 127, decoded, 20, Base37Decoder.decodeBase37Name(true, packedName));
					else if (rank != 1)
						ChatLog.pushLogEntry(size, second, first, 0, 95, decoded, 20, Base37Decoder.decodeBase37Name(true, packedName));
					else
						ChatLog.pushLogEntry(size, new StringBuilder("<img=0>").append(second).toString(), new StringBuilder("<img=0>").append(first).toString(), 0, 90, decoded, 20, Base37Decoder.decodeBase37Name(true, packedName));
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 194 sets run state 3 to false; opcode 140 below sets it to true.
			if (~PacketState.packetIdSeed == -195) {
				RunState.setState(3, false);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 48: when the sequence is valid, passes two values to processClan.
			if (PacketState.packetIdSeed == 48) {
				int firstValue = PacketStreams.inBuffer.readUShortD(-3451);
				int secondValue = PacketStreams.inBuffer.readIntD(-1);
				int sequence = PacketStreams.inBuffer.readUShortD(-3451);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ClanDialogs.processClan(firstValue, 6, secondValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 183: when the sequence is valid, updates the camera with five values.
			if (PacketState.packetIdSeed == 183) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				int firstValue = PacketStreams.inBuffer.readUByte(-26);
				int secondValue = PacketStreams.inBuffer.readUByte(-70);
				int thirdValue = PacketStreams.inBuffer.readUShort((byte) 48);
				int fourthValue = PacketStreams.inBuffer.readUByte(-8);
				int fifthValue = PacketStreams.inBuffer.readUByte(-73);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					FriendVisibility.updateCamera(secondValue, false, fourthValue, thirdValue, fifthValue, firstValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 30: queues action type 5 with a byte, an int and an unsigned short.
			if (~PacketState.packetIdSeed == -31) {
				int firstValue = PacketStreams.inBuffer.readByteA((byte) -119);
				int secondValue = PacketStreams.inBuffer.readIntB(3641);
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int thirdValue = PacketStreams.inBuffer.readUShortA(false);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ActionQueue.queueAction(5, firstValue, thirdValue, secondValue, 4);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 42: when the sequence is valid, updates the camera target.
			if (~PacketState.packetIdSeed == -43) {
				int firstValue = PacketStreams.inBuffer.readUShortD(-3451);
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				int secondValue = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					CameraTarget.updateCameraTarget(0, secondValue, 30176, firstValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 253: when the sequence is valid, adds a scene object.
			if (~PacketState.packetIdSeed == -254) {
				int firstValue = PacketStreams.inBuffer.readUByteD((byte) 112);
				int secondValue = PacketStreams.inBuffer.readIntD(-1);
				int sequence = PacketStreams.inBuffer.readShort(122);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					SessionHolder.addSceneObject(5, secondValue, firstValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			if (PacketState.packetIdSeed == 140) {
				RunState.setState(3, true);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 197: stores one value and records the tick in Sequence.lastUpdateTick.
			if (~PacketState.packetIdSeed == -198) {
				CounterHolder.unusedCounter = PacketStreams.inBuffer.readUShortE(66);
				PacketState.packetIdSeed = -1;
				Sequence.lastUpdateTick = NetworkState.gameTick;
				return true;
			}
			// Opcode 107: when the sequence is valid, enables index and stores four values for it
			// across parallel tables.
			if (PacketState.packetIdSeed == 107) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				int index = PacketStreams.inBuffer.readUByte(-61);
				int value = PacketStreams.inBuffer.readUByte(-44);
				int level = PacketStreams.inBuffer.readUByte(-86);
				int duration = PacketStreams.inBuffer.readUByte(-22);
				int size = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					EnabledFlags.enabled[index] = true;
					NameDecoder.values[index] = value;
					StatThresholds.levels[index] = level;
					DurationTable.durations[index] = duration;
					LayoutState.sizes2[index] = size;
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 78: sets the base tile like opcodes 61 and 165, but reads y before x.
			if (~PacketState.packetIdSeed == -79) {
				MemoryState.spareCounterB = PacketStreams.inBuffer.readUByteB((byte) 110);
				ViewOrigin.viewBaseX = PacketStreams.inBuffer.readUByte(-47);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 113: moves the object stored under fromKey to toKey. The object already at
			// toKey is passed to setAnimation with a flag set when there is no source object or
			// the two tile indices differ. The moved object is unlinked and reinserted under
			// toKey. Handles for both keys are removed and the one at toKey is rebound; then the
			// active interface is re-applied.
			if (~PacketState.packetIdSeed == -114) {
				int fromKey = PacketStreams.inBuffer.readInt(true);
				int toKey = PacketStreams.inBuffer.readIntD(-1);
				int sequence = PacketStreams.inBuffer.readShort(-103);
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					InterfaceNode entity = (InterfaceNode) InterfaceTables.objectTable.get(fromKey, (byte) -30);
					InterfaceNode other = (InterfaceNode) InterfaceTables.objectTable.get(toKey, (byte) -30);
					if (other != null)
						GameCanvas.setAnimation(other, entity == null || ~other.tileIndex != ~entity.tileIndex, false, (byte) 79);
					if (entity != null) {
						entity.unlink((byte) -22);
						InterfaceTables.objectTable.put(entity, toKey, 1);
					}
					InterfaceComponent handle = KeyedNode.getCachedDefinition(fromKey, -25835);
					if (handle != null)
						HandleRemover.removeHandle(handle, (byte) -68);
					handle = KeyedNode.getCachedDefinition(toKey, -25835);
					if (handle != null) {
						HandleRemover.removeHandle(handle, (byte) 108);
						LocalPlayerState.bindHandle(true, handle, (byte) -87);
					}
					if (TimedTileEntry.activeInterface != -1)
						BufferedOutput.setInterface(1, 0, TimedTileEntry.activeInterface);
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 23: like opcode 92, but it sets value and keeps value2. A missing pair at
			// index -1 takes value2 from the definition, and other missing pairs take -1.
			if (~PacketState.packetIdSeed == -24) {
				int start = PacketStreams.inBuffer.readUShortD(-3451);
				if (~start == -65536)
					start = -1;
				int componentId = PacketStreams.inBuffer.readByteA((byte) -101);
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int newValue = PacketStreams.inBuffer.readIntB(3641);
				int end = PacketStreams.inBuffer.readUShort((byte) 48);
				if (~end == -65536)
					end = -1;
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					for (int i = start; end >= i; i++) {
						long key = ((long) componentId << -659245024) + i;
						ValuePair tile = (ValuePair) ViewOrigin.lookupTable.get(key, (byte) -30);
						ValuePair newTile;
						if (tile != null) {
							newTile = new ValuePair(newValue, tile.value2);
							tile.unlink((byte) -22);
						} else if (i == -1)
							newTile = new ValuePair(newValue, (KeyedNode.getCachedDefinition(componentId, -25835)).tileData.value2);
						else
							newTile = new ValuePair(newValue, -1);
						ViewOrigin.lookupTable.put(newTile, key, 1);
					}
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 55: sets one of eight named slots. Index 1 to 8 maps to 0 to 7, and other
			// indices are ignored. The text "null" in any case clears the name, and a flag of 0
			// stores true.
			if (PacketState.packetIdSeed == 55) {
				int flag = PacketStreams.inBuffer.readUByteB((byte) 125);
				String text = PacketStreams.inBuffer.readString(false);
				int index = PacketStreams.inBuffer.readUByte(-127);
				int value = PacketStreams.inBuffer.readUShortA(false);
				if (value == 65535)
					value = -1;
				if (index >= 1 && index <= 8) {
					if (text.equalsIgnoreCase("null"))
						text = null;
					SlotTable.slotNames[-1 + index] = text;
					SlotValues.slotValues[index - 1] = value;
					SlotFlags.slotFlags[-1 + index] = flag == 0;
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 198: like opcode 202, with the text decoded by the EntryRegistry entry for
			// entryId; ranks 0 and 1 face only the name filter.
			if (~PacketState.packetIdSeed == -199) {
				boolean hasDisplayName = ~PacketStreams.inBuffer.readUByte(-111) == -2;
				String first = PacketStreams.inBuffer.readString(false);
				String second = first;
				if (hasDisplayName)
					second = PacketStreams.inBuffer.readString(false);
				long hi = PacketStreams.inBuffer.readUShort((byte) 48);
				long lo = PacketStreams.inBuffer.readUIntE(false);
				int rank = PacketStreams.inBuffer.readUByte(-31);
				int entryId = PacketStreams.inBuffer.readUShort((byte) 48);
				long key = (hi << 1491976736) + lo;
				boolean ignored = false;
				int i = 0;
				while (true) {
					if (i >= 100) {
						if (rank <= 1 && NameFilter.isBlockedName(second, (byte) -98))
							ignored = true;
						break;
					}
					if (ChatHistory.recentHashes[i] == key) {
						ignored = true;
						break;
					}
					i++;
				}
				if (!ignored && WrappedRuntimeException.messageFilterMode == 0) {
					ChatHistory.recentHashes[MixerState.renderState] = key;
					MixerState.renderState = (1 + MixerState.renderState) % 100;
					String decoded = EntryRegistry.getEntry(70, entryId).readValue(PacketStreams.inBuffer, 120);
					if (rank != 2) {
						if (~rank == -2)
							ChatLog.pushLogEntry(entryId, new StringBuilder("<img=0>").append(second).toString(), new StringBuilder("<img=0>").append(first).toString(), 0, 79, decoded, 18, null);
						else
							ChatLog.pushLogEntry(entryId, second, first, 0, 106, decoded, 18, null);
					} else
						ChatLog.pushLogEntry(entryId, new StringBuilder("<img=1>").append(second).toString(), new StringBuilder("<img=1>").append(first).toString(), 0, 103, decoded, 18, null);
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 73: a message whose single name is used as both names.
			if (~PacketState.packetIdSeed == -74) {
				String first = PacketStreams.inBuffer.readString(false);
				String decoded = ConfigUpdates.escapeAngles(TextFormatter.toSentenceCase(true, NameDecoder.decodeName(-99, PacketStreams.inBuffer)), 123);
				MessageDisplay.displayMessage(decoded, 0, 6, first, -27259, first);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 151: queues an entry, then uses the object definition's position and size to
			// update the screen and layout. 65535 in definitionId means -1.
			if (~PacketState.packetIdSeed == -152) {
				int firstValue = PacketStreams.inBuffer.readIntB(3641);
				int sequence = PacketStreams.inBuffer.readUShortD(-3451);
				int secondValue = PacketStreams.inBuffer.readIntB(3641);
				int definitionId = PacketStreams.inBuffer.readUShort((byte) 48);
				if (definitionId == 65535)
					definitionId = -1;
				if (MarkerSlot.isValidSequence(sequence, -10993)) {
					EntryScheduler.queueEntry(secondValue, false, firstValue, definitionId);
					ObjectDefinition info = ObjectDefinitionLoader.loadObjectDefinition(0, definitionId);
					ScreenUpdater.updateScreen(-124, info.x, info.y, info.z, firstValue);
					LayoutApplier.applyLayout(firstValue, info.width, 28845, info.height, info.depth);
				}
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 147: when the sequence is valid, queues a sound with three values.
			if (PacketState.packetIdSeed == 147) {
				int sequence = PacketStreams.inBuffer.readUShortA(false);
				int firstValue = PacketStreams.inBuffer.readByteA((byte) -85);
				int secondValue = PacketStreams.inBuffer.readUShortE(97);
				int thirdValue = PacketStreams.inBuffer.readUShortE(99);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					SoundEffects.queueSound(firstValue, 11, secondValue, thirdValue);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 144: when the sequence is valid, queues a sprite with five values.
			if (PacketState.packetIdSeed == 144) {
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				int firstValue = PacketStreams.inBuffer.readUByte(-68);
				int secondValue = PacketStreams.inBuffer.readUByte(-126);
				int thirdValue = PacketStreams.inBuffer.readUShort((byte) 48);
				int fourthValue = PacketStreams.inBuffer.readUByte(-40);
				int fifthValue = PacketStreams.inBuffer.readUByte(-50);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					RingCursor.queueSprite(thirdValue, fifthValue, secondValue, fourthValue, firstValue, 100, true);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 248: ObjectTypeTable.loadSession gets the active session and the whole
			// payload.
			if (PacketState.packetIdSeed == 248) {
				ObjectTypeTable.loadSession(1431655765, SessionHolder.activeSession, PacketSizeState.pendingSize, PacketStreams.inBuffer);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 137: moves the local player. The third byte holds the plane above bit 0
			// (shifted right by 1) and a flag in bit 0.
			if (~PacketState.packetIdSeed == -138) {
				int firstValue = PacketStreams.inBuffer.readUShortB(65280);
				int secondValue = PacketStreams.inBuffer.readUByteC((byte) 118);
				int packedPlane = PacketStreams.inBuffer.readUByteC((byte) 103);
				PlaneState.currentPlane = packedPlane >> -594948319;
				LocalPlayerState.localPlayer.moveTo(PlaneState.currentPlane, secondValue, (1 & packedPlane) == 1, firstValue, 112);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// Opcode 233: when the sequence is valid, queues action type 3 with an int.
			if (PacketState.packetIdSeed == 233) {
				int value = PacketStreams.inBuffer.readIntD(-1);
				int sequence = PacketStreams.inBuffer.readUShort((byte) 48);
				if (MarkerSlot.isValidSequence(sequence, -10993))
					ActionQueue.queueAction(3, -1, -1, value, 4);
				PacketState.packetIdSeed = -1;
				return true;
			}
			// No handler matched: the opcode, the two opcodes before it and the size are reported,
			// and the connection is reset. The method still returns true.
			ErrorReporter.reportError("T1 - " + PacketState.packetIdSeed + "," + PacketLog.lastPacketId + "," + PacketHistory.olderPacketId + " - " + PacketSizeState.pendingSize, null, -104);
			ConnectionReset.resetState(0);
			return true;
		} catch (RuntimeException runtimeexception) {
			// Wraps runtime failures with the mode value.
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("td.P(").append(mode).append(')').toString());
		}
	}

	/**
	 * Clears both caches. sceneObjects is also dropped unless guard is -26847.
	 */
	public static void clearCaches(int guard) {
		try {
			// The primary cache is cleared before the guard check, so every call empties it.
			PrimaryCaches.cache.clear(0);
			if (guard != -26847)
				sceneObjects = null;
			clearCount++;
			// The secondary cache is cleared after the counter update.
			SecondaryCaches.cache.clear(0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "td.L(" + guard + ')');
		}
	}
}
