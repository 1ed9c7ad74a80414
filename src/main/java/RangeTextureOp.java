/**
 * A texture operation that turns each input pixel into 4096 or 0, depending on whether it falls
 * between a lower and an upper limit read from a stream. It also carries static helpers that the
 * rest of the client calls. These sample terrain height, pick an angle scale, pack three colour
 * components into one int, and write a region-copy packet. The largest helper is a per-tick
 * routine that plays and expires queued positional sounds, then starts or reports music.
 */
public class RangeTextureOp extends ImageSource {
	public static int updateCount;
	public int upperLimit;
	public int lowerLimit;
	public static int flagValue2 = 0;
	public static ClipboardHolder[] clipboardHolders = new ClipboardHolder[128];
	public static int streamReadCount;
	public static int indexCount;
	public static int lookupCount;
	public static int unusedCount;
	public static int idleCount;
	public static int computeCount;
	public static int sendCount;
	public static int readCount;
	public static ClanChatStrings loadedDefaultsMessage;

	static {
		new ClanChatStrings("Close", "Bitte schlie\u00df die momentan ge\u00f6ffnete Benutzeroberfl\u00e4che,", "Fermez l'interface que vous avez ouverte avant d'utiliser le bouton \u00ab Signaler un abus \u00bb.", "Feche a interface aberta antes de usar o recurso \"Denunciar abuso\".");
		// The constructor takes one entry per language: English, German, French and Portuguese.
		loadedDefaultsMessage = new ClanChatStrings("Loaded defaults", "Standardeinstellungen geladen", "Param\u00e8tres par d\u00e9faut charg\u00e9s", "Padr\u00f5es carregados");
	}

	public static void clearCaches2(int check) {
		try {
			clipboardHolders = null;
			if (check >= -35) {
				loadedDefaultsMessage = null;
			}

			loadedDefaultsMessage = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ik.A(" + check + ')');
		}
	}

	public static int getTileValue(int level, int x, int check, int y) {
		try {
			lookupCount++;
			if (ImageSource.paletteTables == null)
				return 0;
			if (check != 0)
				clearCaches2(-20);
			// Java uses only the low five bits of an int shift count, so both shifts here are by
			// 7, dividing fine coordinates by 128.
			int tileX = x >> 1618637159;
			int tileY = y >> -108827097;
			// Returns 0 when the tile is outside 0..sceneWidth-1 or 0..sceneHeight-1.
			if (~tileX > -1 || tileY < 0 || ~tileX < ~(MapWidth.sceneWidth - 1) || ~tileY < ~(MapHeight.sceneHeight - 1))
				return 0;
			int heightLevel = level;
			// Bridge tiles on level 1 take their height from the level above
			if (~heightLevel > -4 && (~(TileData.tileFlags[1][tileX][tileY] & 0x2)) != -1)
				heightLevel++;
			return ImageSource.paletteTables[heightLevel].sample(x, y);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ik.F(" + level + ',' + x + ',' + check + ',' + y + ')');
		}
	}

	public static int getScaleFactor(byte check, int typeId, int level) {
		try {
			if (check != 64)
				flagValue2 = -75;
			indexCount++;
			if (typeId != 4 && typeId != 5)
				return 256;
			// Masking with 3 keeps the index in 0..3, so level 6 reads entry 2.
			return CameraPitch.angleScales[3 & level];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ik.C(" + check + ',' + typeId + ',' + level + ')');
		}
	}

	@Override
	public void readFrom(int opcode, Stream stream, int check) {
		streamReadCount++;
		if (check == 0) {
			if (opcode == 0)
				lowerLimit = stream.readUnsignedShort((byte) 48);
			else if (opcode == 1)
				upperLimit = stream.readUnsignedShort((byte) 48);
		}
	}

	@Override
	public int[] getMonochromeOutput(int check, int row) {
		try {
			readCount++;
			if (check != 0)
				lowerLimit = -113;
			// A row that is not dirty is returned from the cache as it is, without reading the
			// input again.
			int[] output = monochromeCache.getRow(row, true);
			if (monochromeCache.dirty) {
				int[] input = getPixels(0, (byte) -81, row);
				for (int x = 0; x < HeightSettings.pendingStateC; x++) {
					int value = input[x];
					// The complemented comparisons mean lowerLimit <= value <= upperLimit. With
					// limits 1000 and 3000, 2000 gives 4096 and 500 gives 0.
					output[x] = (~lowerLimit >= ~value && ~value >= ~upperLimit) ? 4096 : 0;
				}
				return output;
			}
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ik.O(" + check + ',' + row + ')');
		}
	}

	public RangeTextureOp() {
		super(1, true);
		upperLimit = 4096;
		lowerLimit = 0;
	}

	public static int packValue(int check, int value, int saturation, int lightness) {
		try {
			if (check < 65)
				return -38;
			int type;
			// Brighter lightness drops more saturation bits: above 243 it shifts right by 4, above
			// 217 by 3, above 192 by 2, and above 179 by 1.
			if (lightness > 243)
				type = saturation >> 4;
			else if (~lightness < -218)
				type = saturation >> 3;
			else if (~lightness < -193)
				type = saturation >> 2;
			else if (lightness > 179)
				type = saturation >> 1;
			else
				type = saturation;
			computeCount++;
			// After five-bit masking of the shift counts, this is ((value>>2)&63)<<10 plus
			// (type>>5)<<7 plus lightness>>1. Value 128, saturation 200 and lightness 100 give
			// 32768+768+50 = 33586.
			return (lightness >> -1295893983) + ((type >> -1828726235 << -575407833) + (((value >> 1762846082) & 0x3f) << -1966386998));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ik.E(" + check + ',' + value + ',' + saturation + ',' + lightness + ')');
		}
	}

	public static void sendCopyRegion(byte check, CacheHandle source, CacheHandle target) {
		try {
			OutgoingPackets.outStream.sendPacket(251, check + 67);
			sendCount++;
			ActionState.actionCount++;
			// The order of these writes sets the field layout of packet 251.
			OutgoingPackets.outStream.writeInt(target.id, 871);
			OutgoingPackets.outStream.writeShortVariant(check ^ 0x45, target.itemId);
			OutgoingPackets.outStream.writeShortVariant(-2, source.itemId);
			OutgoingPackets.outStream.writeShort(128, source.index);
			OutgoingPackets.outStream.writeIntVariant(source.id, check + 187);
			OutgoingPackets.outStream.writeShortVariant(check ^ 0x45, target.index);
			if (check != -69)
				clearCaches2(84);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ik.B(" + check + ',' + (source != null ? "{...}" : "null") + ',' + (target != null ? "{...}" : "null") + ')');
		}
	}

	public static void updateEffects(int check) {
		updateCount++;
		int index = 0;
		if (check >= -29)
			getTileValue(-104, 8, -96, 110);
		// Each pass ages one queued entry by a tick. Entries below -10 are removed by shifting
		// every parallel array down one slot.
		for (; ~AudioState.initCount < ~index; index++) {
			QueuedRotations.objectRotations[index]--;
			if (QueuedRotations.objectRotations[index] < -10) {
				AudioState.initCount--;
				for (int shiftIndex = index; AudioState.initCount > shiftIndex; shiftIndex++) {
					QueuedIds.objectIds[shiftIndex] = QueuedIds.objectIds[shiftIndex + 1];
					SceneLoader.textureDecoders[shiftIndex] = SceneLoader.textureDecoders[1 + shiftIndex];
					AudioState.soundRepeats[shiftIndex] = AudioState.soundRepeats[shiftIndex - -1];
					QueuedRotations.objectRotations[shiftIndex] = QueuedRotations.objectRotations[shiftIndex - -1];
					QueuedPositions.objectPositions[shiftIndex] = QueuedPositions.objectPositions[1 + shiftIndex];
					QueuedExtras.objectExtras[shiftIndex] = QueuedExtras.objectExtras[shiftIndex + 1];
				}
				// Stepping back lets the entry just shifted into this slot be processed next.
				index--;
			} else {
				TextureDecoder texture = SceneLoader.textureDecoders[index];
				if (texture == null) {
					texture = TextureDecoder.load(PacketDispatcher.archive, QueuedIds.objectIds[index], 0);
					// If the sound is not loaded yet, the entry stays queued and is retried on a
					// later call.
					if (texture == null)
						continue;
					QueuedRotations.objectRotations[index] += texture.trimLeadingSilence();
					SceneLoader.textureDecoders[index] = texture;
				}
				// Only an entry whose delay has gone negative is played.
				if (~QueuedRotations.objectRotations[index] > -1) {
					int volume;
					if (~QueuedPositions.objectPositions[index] != -1) {
						// Positioned effect: packed as x << 16 | y << 8 | radius in tiles
						int radius = (QueuedPositions.objectPositions[index] & 0xff) * 128;
						// The shift is by 16 and the shift for Y is by 8. Each centre is a tile
						// coordinate scaled by 128 plus 64.
						int centerX = (0xff8cbc & QueuedPositions.objectPositions[index]) >> 538870992;
						int dx = 64 + (centerX * 128 - LocalPlayerHolder.localPlayer.fineX);
						if (~dx > -1)
							dx = -dx;
						int centerY = (QueuedPositions.objectPositions[index] & 0xfff8) >> -725200760;
						int dy = -LocalPlayerHolder.localPlayer.fineY + 64 + 128 * centerY;
						if (dy < 0)
							dy = -dy;
						// The distance is |dx|+|dy|-128, a Manhattan-style measure.
						int distance = dx + (dy - 128);
						if (distance > radius) {
							QueuedRotations.objectRotations[index] = -100;
							continue;
						}
						if (distance < 0)
							distance = 0;
						// Volume falls off linearly with distance and is then shifted right by 8.
						// At radius 640 and distance 172, it is maxAlpha*468*extra/640>>8.
						volume = (EntryPool.maxAlpha * ((radius - distance) * QueuedExtras.objectExtras[index]) / radius) >> -650035032;
					} else
						volume = (AreaSound.areaVolume * QueuedExtras.objectExtras[index]) >> -1792141144;
					if (~volume < -1) {
						ByteDataNode sample = texture.toSoundSample().read(ActorBase.decodeBuffer);
						ActiveSound effect = ActiveSound.create(sample, 100, volume);
						effect.setLoops(AudioState.soundRepeats[index] - 1);
						RenderSettings.soundQueue.enqueue(effect);
					}
					// Setting -100 means the next decrement falls below -10, so the entry is
					// removed on the following tick.
					QueuedRotations.objectRotations[index] = -100;
				}
			}
		}
		if (ClientRuntimeException.musicChanged && !LocationDefinition.isAvailable((byte) 61)) {
			// A sentinel of -1 means no track is pending.
			if (~MusicSettings.volume != -1 && ~HashUtil.sentinel != 0)
				MusicPlayer.playTrack(0, MusicSettings.volume, false, 0, HashUtil.sentinel, Buffer.musicArchive);
			ClientRuntimeException.musicChanged = false;
		} else if (~MusicSettings.volume != -1 && ~HashUtil.sentinel != 0 && !LocationDefinition.isAvailable((byte) 61)) {
			MusicState.finishedCount++;
			OutgoingPackets.outStream.sendPacket(49, -2);
			OutgoingPackets.outStream.writeInt(HashUtil.sentinel, 871);
			// Resetting to -1 makes sure the report for this track is sent only once.
			HashUtil.sentinel = -1;
		}
	}
}
