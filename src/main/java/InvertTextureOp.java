/*
 * Inverts the values from one input texture source, turning each value v into 4096 - v, in both a
 * single-channel row path and a three-channel colour path. Each path fills a row cache from the
 * base class and recomputes only when that cache reports it is dirty. The class also holds static
 * helpers that share nothing with the texture code: a per-NPC update-mask decoder that reads the
 * shared inbound buffer, camera target setup, title image loading, a language-aware string
 * comparator and a static reset. Every method wraps any RuntimeException together with a signature
 * string built from its arguments.
 */
import java.awt.Component;

/**
 * Texture operation that inverts its single input (4096 - value).
 */
public class InvertTextureOp extends ImageSource {
	static {
		// Builds one message in four languages when the class loads; the new object is not stored
		// in any field of this class.
		new ClanChatStrings("You cannot send a quick chat message to a player on this world at this time.",
				"Einem Spieler auf dieser Welt k\u00f6nnen derzeit keine Direktchat-Nachrichten",
				"Impossible d'envoyer un message rapide \u00e0 un joueur de ce serveur \u00e0 l'heure actuelle.",
				"Voc\u00ea n\u00e3o pode enviar uma mensagem de papo r\u00e1pido para um jogador neste mundo neste momento.");
	}

	@Override
	public void readFrom(int opcode, Stream stream, int expectedOpcode) {
		try {
			if (expectedOpcode == opcode)
				direct = stream.readUnsignedByte(-108) == 1;
			InvertTextureOp.spellCallCount++;
		} catch (RuntimeException runtimeexception) {
			// The context string lists the arguments, writing objects as "{...}" or "null" so
			// their contents are not printed.
			throw ExceptionWrapper.wrap(runtimeexception, ("is.M(" + opcode + ','
					+ (stream != null ? "{...}" : "null") + ',' + expectedOpcode + ')'));
		}
	}

	/**
	 * The returned AwtKeyboard is typed as ConfigIndex, so it must be a subtype of it; the check
	 * argument only changes resetValue when it is 101 or less.
	 */
	public static ConfigIndex createForComponent(int check, Component component) {
		try {
			if (check <= 101)
				InvertTextureOp.resetValue = -44;
			InvertTextureOp.flagCallCount++;
			return new AwtKeyboard(component);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("is.B(" + check + ',' + (component != null ? "{...}" : "null") + ')'));
		}
	}

	@Override
	public int[] getMonochromeOutput(int check, int row) {
		try {
			InvertTextureOp.pixelCallCount++;
			int[] output = monochromeCache.getRow(row, true);
			if (monochromeCache.dirty) {
				// Input 0 is the single source this operation inverts; an input of 0 becomes 4096,
				// 1024 becomes 3072 and 4096 becomes 0.
				int[] input = getPixels(0, (byte) -80, row);
				// HeightSettings.pendingStateC is used as the row width, so the cached row and the
				// input row must each hold at least that many entries.
				for (int x = 0; x < HeightSettings.pendingStateC; x++)
					output[x] = 4096 - input[x];
			}
			if (check == 0)
				return output;
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("is.O(" + check + ',' + row + ')'));
		}
	}

	@Override
	public int[][] getColourOutput(int row, int check) {
		try {
			InvertTextureOp.rowCallCount++;
			// Integer division makes the divisor zero for check values 18 through 102, which
			// throws an ArithmeticException that the catch wraps; other values go on.
			int ignored = 106 / ((check - 60) / 43);
			int[][] output = imageCache.getImage((byte) -48, row);
			if (imageCache.dirty) {
				// Channels 0, 1 and 2 are read as red, green and blue, and each is inverted on its
				// own with the same 4096 - value rule as the monochrome path.
				int[][] input = getColourChannels(row, (byte) 33, 0);
				int[] inputRed = input[0];
				int[] inputGreen = input[1];
				int[] inputBlue = input[2];
				int[] outputRed = output[0];
				int[] outputGreen = output[1];
				int[] outputBlue = output[2];
				for (int x = 0; HeightSettings.pendingStateC > x; x++) {
					outputRed[x] = 4096 - inputRed[x];
					outputGreen[x] = 4096 - inputGreen[x];
					outputBlue[x] = 4096 - inputBlue[x];
				}
				return output;
			}
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("is.D(" + row + ',' + check + ')'));
		}
	}

	public static void releaseStatics(int check) {
		try {
			InvertTextureOp.titleArchive = null;
			// Both arrays are dropped while defaultDelay is set to 84 unless check is 4096.
			if (check != 4096)
				InvertTextureOp.defaultDelay = 84;
			InvertTextureOp.intTable = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("is.F(" + check + ')'));
		}
	}

	public static void processPlayerUpdates(int check) {
		try {
			// Walks the first ClipboardHolder.stateC entries of NpcUpdateQueue.indices, and for
			// each NPC reads a flag mask and then one data block per set bit from the shared
			// inbound buffer.
			for (int index = 0; ClipboardHolder.stateC > index; index++) {
				int npcIndex = NpcUpdateQueue.indices[index];
				NpcEntity npc = IntPairNode.entries[npcIndex];
				int mask = PacketState.inBuffer.readUnsignedByte(-101);
				// Bit 0x2 means a second mask byte follows, which supplies bits 8 to 15 such as
				// 0x100, 0x200 and 0x400.
				if ((mask & 0x2) != 0)
					mask += PacketState.inBuffer.readUnsignedByte(-19) << 8;
				// Blocks are read in a fixed bit order (0x8, 0x40, 0x80, 0x100, 0x400, 0x4, 0x20,
				// 0x1, 0x10, 0x200); changing this order would misread every later byte in the
				// buffer.
				if ((mask & 0x8) != 0) {
					int sequenceId = PacketState.inBuffer.readUnsignedShortLE(-3451);
					if (sequenceId == 65535)
						sequenceId = -1;
					int packed = PacketState.inBuffer.readIntLE((byte) -1);
					boolean apply = true;
					// When the same animation is sent again, replay mode 0 keeps the running one,
					// 1 restarts it and 2 keeps it and resets orientationMode. When a different
					// one is sent, it is dropped if the running sequence has higher priority.
					if (sequenceId != -1 && npc.spotAnimationId != -1) {
						if (sequenceId == npc.spotAnimationId) {
							Definition definition = DefinitionCache.getDefinition(sequenceId, 4096);
							if (definition.animated && definition.sequenceId != -1) {
								SequenceDefinition sequence = AnimationCache.getSequence(-8192, definition.sequenceId);
								int replayMode = sequence.replayMode;
								if (replayMode != 0) {
									if (replayMode != 1) {
										if (replayMode == 2) {
											apply = false;
											npc.orientationMode = 0;
										}
									} else
										apply = true;
								} else
									apply = false;
							}
						} else {
							Definition definition = (DefinitionCache.getDefinition(sequenceId, 4096));
							Definition currentDefinition = (DefinitionCache.getDefinition(npc.spotAnimationId, 4096));
							if (definition.sequenceId != -1
									&& currentDefinition.sequenceId != -1) {
								SequenceDefinition sequence = AnimationCache.getSequence(-8192, definition.sequenceId);
								SequenceDefinition currentSequence = AnimationCache.getSequence(-8192,
										currentDefinition.sequenceId);
								// a running sequence with higher priority is not replaced
								if (currentSequence.priority > sequence.priority)
									apply = false;
							}
						}
					}
					if (apply) {
						// The high 16 bits give sequenceFrame and the low 16 bits a delay added to
						// the current cycle; for example 0x00050003 gives frame 5 and a start
						// three cycles from now.
						npc.sequenceFrame = packed >> 16;
						npc.tintValue = 0;
						npc.lastTargetId = 1;
						npc.spotAnimationId = sequenceId;
						npc.shadowLevel = ((packed & 0xffff)
								+ AnimationCache.currentCycle);
						npc.emoteId = 0;
						// A start in the future marks tintValue -1; a zero delay starts now and
						// may queue the sequence's frame sounds at the NPC's fine position.
						if (npc.shadowLevel > AnimationCache.currentCycle)
							npc.tintValue = -1;
						if (npc.spotAnimationId != -1
								&& npc.shadowLevel == AnimationCache.currentCycle) {
							int startSequenceId = DefinitionLoader
									.get(npc.spotAnimationId, 4096).sequenceId;
							if (startSequenceId != -1) {
								SequenceDefinition sequence;
								if ((sequence = AnimationCache.getSequence(-8192, startSequenceId)) != null
										&& sequence.frameSounds != null)
									ScrollState.queueSoundEffect(false, sequence, (byte) 104, npc.fineX,
											0, npc.fineY);
							}
						}
					}
				}
				if ((mask & 0x40) != 0) {
					int hitValue = PacketState.inBuffer.readSmart(-99);
					int hitType = PacketState.inBuffer.read128Byte((byte) 99);
					npc.addHitSplat((byte) 72, hitType, AnimationCache.currentCycle, hitValue);
				}
				if ((mask & 0x80) != 0) {
					npc.overheadText = PacketState.inBuffer.readString(false);
					npc.maxHealth = 100;
				}
				if ((mask & 0x100) != 0) {
					// A count byte is followed by that many (id, value, delay) triples, where
					// 65535 ids become -1, before all of them are handed on together.
					int count = PacketState.inBuffer.readUnsignedByte(-26);
					int[] ids = new int[count];
					int[] values = new int[count];
					int[] delays = new int[count];
					for (int slot = 0; slot < count; slot++) {
						int id = (PacketState.inBuffer.readUnsignedShort128(false));
						if (id == 65535)
							id = -1;
						ids[slot] = id;
						values[slot] = PacketState.inBuffer.readUnsignedByte(-61);
						delays[slot] = PacketState.inBuffer.readShortLE(117);
					}
					SoundSource.applyFrameGroups(delays, npc, (byte) -34, ids, values);
				}
				if ((mask & 0x400) != 0) {
					npc.moveStartTick = (PacketState.inBuffer.readUnsignedShort128(false));
					npc.xpGained = (PacketState.inBuffer.readUnsignedShort128(false));
				}
				if ((mask & 0x4) != 0) {
					if (npc.definition.hasEffects(112))
						EffectFilter.removePlayerEffects(124, npc);
					// A new definition id replaces the NPC's model, and its size and turn rate are
					// taken from the new definition; the spot anim is placed at the first path
					// tile.
					npc.setModel(ObjectDefinitionLoader
							.loadDefinition(PacketState.inBuffer.readUnsignedShort((byte) 48), (byte) -117),
							96);
					npc.setMoveSpeed(0, npc.definition.widthInTiles);
					npc.defaultTurnRate = npc.definition.shadowRadius << 3;
					if (npc.definition.hasEffects(67))
						SceneState.addSpotAnim(npc, CacheRegistry.plane, null, -112, 0,
								npc.pathX[0], null,
								npc.pathY[0]);
				}
				if ((mask & 0x20) != 0) {
					int hitValue = PacketState.inBuffer.readSmart(-121);
					int hitType = PacketState.inBuffer.readNegativeByte((byte) 112);
					npc.addHitSplat((byte) 72, hitType, AnimationCache.currentCycle, hitValue);
					// The entry stays active until 300 cycles after the current one.
					npc.minStepValue = AnimationCache.currentCycle + 300;
					npc.scaleX = (PacketState.inBuffer.read128Byte((byte) 126));
				}
				if ((mask & 0x1) != 0) {
					// 65535 on the wire means no queued sequence and is stored as -1, the same
					// sentinel the other id fields use.
					npc.queuedSequence = PacketState.inBuffer.readUnsignedShortLE(-3451);
					if (npc.queuedSequence == 65535)
						npc.queuedSequence = -1;
				}
				if ((mask & 0x10) != 0) {
					int animationId = (PacketState.inBuffer.readUnsignedShort((byte) 48));
					if (animationId == 65535)
						animationId = -1;
					int delay = (PacketState.inBuffer.readNegativeByte((byte) 95));
					TextureOpCombine.updateAnimation(delay, (byte) 22, npc, animationId);
				}
				if ((mask & 0x200) != 0) {
					int packedLevel = PacketState.inBuffer.readUnsignedShort((byte) 48);
					npc.scaleY = (PacketState.inBuffer.readByte128(65280));
					npc.sizeLevel = (PacketState.inBuffer
							.readNegativeByte((byte) 106));
					// The top bit of the 16-bit value sets reversed and the low 15 bits give
					// baseLevel; for example 0x8010 gives baseLevel 16 with reversed true.
					npc.baseLevel = packedLevel & 0x7fff;
					npc.reversed = (packedLevel & 0x8000) != 0;
					npc.minTarget = (npc.baseLevel
							+ AnimationCache.currentCycle + npc.scaleY);
				}
			}
			InvertTextureOp.updateCallCount++;
			// This runs after every NPC is updated, so for check values -4 through 100 the updates
			// are kept even though the zero divisor then throws.
			int ignored = 10 / ((check - 48) / 53);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("is.C(" + check + ')'));
		}
	}

	public InvertTextureOp() {
		super(1, false);
	}

	public static Archive titleArchive;

	/**
	 * The parameters are stored in shared camera statics, and cameraMode is set to 2 on every call
	 * that does not throw.
	 */
	public static void setCameraTarget(int heightOffset, int speed, int tileY, int turnSpeed, int tileX, int check,
			boolean snap) {
		try {
			FocusHolder.spareCounterB = tileY;
			CameraSettings.spareCount = turnSpeed;
			InvertTextureOp.mapCentreCallCount++;
			CameraOffsets.cooldown = heightOffset;
			// Any check other than 100 also clears the static archive and table through
			// releaseStatics.
			if (check != 100)
				releaseStatics(-45);
			CameraState.sharedCount = speed;
			ArchiveEntry.cameraOffsetY = tileX;
			// The snap only happens when speed is at least 100; tile coordinates become the centre
			// of a 128-unit tile, so tileX 10 gives 1344, and the height is the tile value minus
			// heightOffset.
			if (snap && CameraState.sharedCount >= 100) {
				OpacitySettings.cameraExOffset = 128 * ArchiveEntry.cameraOffsetY + 64;
				CameraPitch.cameraXOffset = 128 * FocusHolder.spareCounterB + 64;
				CameraElevation.cameraZOffset = RangeTextureOp.getTileValue(CacheRegistry.plane,
						OpacitySettings.cameraExOffset, check ^ 0x64, CameraPitch.cameraXOffset) - CameraOffsets.cooldown;
			}
			CacheRegistry.cameraMode = 2;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("is.H(" + heightOffset + ',' + speed + ',' + tileY + ',' + turnSpeed + ',' + tileX + ',' + check
							+ ',' + snap + ')'));
		}
	}

	public static int loginCallCount;

	/**
	 * The background is loaded whenever the title flag is clear, but only check == -44 draws the
	 * images and sets the flag, so other check values reload the background on each call.
	 */
	public static void loadTitleArchive(byte check, Archive archive, CollisionMap collisionMap) {
		try {
			loginCallCount++;
			if (!ZoomState.titleImagesLoaded) {
				collisionMap.setAlphaThreshold(0);
				TitleScreen.background = collisionMap
						.loadTexture(CursorImage.load(archive, TitleLogoNode.lastIndex, 0), true);
				if (check == -44) {
					// Centring uses (screen size - image size) / 2; a 765-wide image on a 765-wide
					// screen draws at x 0. The logo is only centred across and always sits 18
					// pixels from the top.
					TitleScreen.background.draw((ScreenBounds.baseX
							- TitleScreen.background.getWidth()) / 2,
							(ConnectionState.screenHeight - TitleScreen.background.getHeight()) / 2);
					NodeIterator.logo = collisionMap.loadTexture(
							CursorImage.load(archive, TitleAssets.logoIndex, 0), true);
					NodeIterator.logo
							.draw(
									(ScreenBounds.baseX - NodeIterator.logo.getWidth()) / 2,
									18);
					ZoomState.titleImagesLoaded = true;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("is.A(" + check + ',' + (archive != null ? "{...}" : "null") + ','
							+ (collisionMap != null ? "{...}" : "null") + ')'));
		}
	}

	public static void queueHitSplat(int startHeight, byte check, int endHeight, Entity mob, int delay,
			int effectId, int duration) {
		try {
			// Only check == 20 draws and counts; any other value does nothing.
			if (check == 20) {
				client.drawQuad(mob.fineX, mob.fineY, true, effectId, 0, delay,
						duration, startHeight, endHeight);
				InvertTextureOp.hitSplatCallCount++;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("is.G(" + startHeight + ',' + check + ',' + endHeight + ',' + (mob != null ? "{...}" : "null")
							+ ',' + delay + ',' + effectId + ',' + duration + ')'));
		}
	}

	public static int spellCallCount;

	/**
	 * Returns a negative, zero or positive value in three passes: first case- and
	 * accent-insensitive with ligature expansion, then raw case-insensitive, then by length and
	 * finally case-sensitive.
	 */
	public static int compareStrings(String str1, String str2, int language, int check) {
		try {
			InvertTextureOp.compareCallCount++;
			int length1 = str1.length();
			int length2 = str2.length();
			int pos1 = 0;
			int pos2 = 0;
			// second halves of expanded characters still waiting to be compared
			char pending1 = '\0';
			char pending2 = '\0';
			while (length1 > pos1 + -pending1 || pos2 - pending2 < length2) {
				if (pos1 - pending1 >= length1)
					return -1;
				if (length2 <= -pending2 + pos2)
					return 1;
				char char1;
				if (pending1 != '\0') {
					char1 = pending1;
					int ignored = 0;
				} else
					char1 = str1.charAt(pos1++);
				char char2;
				if (pending2 != '\0') {
					char2 = pending2;
					int ignored = 0;
				} else
					char2 = str2.charAt(pos2++);
				// A char that expands into two gets its second half held as pending and compared
				// in the next round, so one ligature can match two plain chars.
				pending1 = Ligatures.expansionTail(char1, -126);
				pending2 = Ligatures.expansionTail(char2, -115);
				char1 = CharNormalizer.foldAccent(language, char1, -124);
				char2 = CharNormalizer.foldAccent(language, char2, -127);
				// When the chars differ even ignoring case, the result is the difference of their
				// normalized values for the given language.
				if (char2 != char1 && Character.toUpperCase(char1) != Character.toUpperCase(char2)) {
					char1 = Character.toLowerCase(char1);
					char2 = Character.toLowerCase(char2);
					if (char1 != char2)
						return (LocAnimator.normalizeChar((byte) -111, char1, language)
								- LocAnimator.normalizeChar((byte) -111, char2, language));
				}
			}
			// This pass is reached only when both strings ran out together in the first pass;
			// language 2 compares from the end of each string, the others from the start.
			int minLength = Math.min(length1, length2);
			for (int index = 0; minLength > index; index++) {
				if (language == 2) {
					pos1 = -index + (length1 - 1);
					pos2 = -index + length2 - 1;
				} else {
					pos2 = index;
					pos1 = index;
				}
				char char1 = str1.charAt(pos1);
				char char2 = str2.charAt(pos2);
				if (char1 != char2 && ~Character.toUpperCase(char1) != ~(Character
						.toUpperCase(char2))) {
					char1 = (Character.toLowerCase(char1));
					char2 = (Character.toLowerCase(char2));
					if (~char2 != ~char1)
						return (LocAnimator.normalizeChar((byte) -111, char1, language)
								+ -LocAnimator.normalizeChar((byte) -111, char2, language));
				}
			}
			// Lengths can still differ here because expansion lets, say, a 3-char string match a
			// 4-char one; the longer string then sorts after.
			int lengthDiff = -length2 + length1;
			if (lengthDiff != 0)
				return lengthDiff;
			// Strings that match ignoring case are ordered by the first char whose exact value
			// differs.
			for (int index = 0; index < minLength; index++) {
				char char1 = str1.charAt(index);
				char char2 = str2.charAt(index);
				if (char2 != char1)
					return (LocAnimator.normalizeChar((byte) -111, char1, language)
							- LocAnimator.normalizeChar((byte) -111, char2, language));
			}
			if (check != 713330051)
				loadTitleArchive((byte) 79, null, null);
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("is.E(" + (str1 != null ? "{...}" : "null") + ','
							+ (str2 != null ? "{...}" : "null") + ',' + language + ',' + check + ')'));
		}
	}

	/**
	 * Set to 84 by releaseStatics unless it is passed 4096.
	 */
	public static int defaultDelay = 0;
	public static int flagCallCount;
	public static int hitSplatCallCount;
	public static int pixelCallCount;
	public static int[][] intTable;
	public static int updateCallCount;
	public static int resetValue;
	public static float floatValue;
	public static int mapCentreCallCount;
	public static int compareCallCount;
	public static int rowCallCount;
}
