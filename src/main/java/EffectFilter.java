/**
 * Holds a list of drawable effects decoded from a stream and renders them into pixel buffers for
 * an image source that offers monochrome rows or colour planes. readFrom fills effects;
 * getMonochromeOutput and getColourOutput redraw through applyEffects only when their cache
 * reports dirty. Static helpers pick an entity's animation, drop its ambient sound entry, decode a
 * versioned data block, compute oriented offsets and null shared static arrays. Each method wraps
 * any RuntimeException with a string naming the call and its arguments.
 */
public class EffectFilter extends ImageSource {
	public static int removeCount;
	public static int mode;
	public static int decodeCount;
	public static boolean decoded = false;

	static {
		// Builds four translations (English, German, French, Portuguese) of one message; the new
		// instance is not stored in any field here.
		new ClanChatStrings("Unable to add name - unknown player.",
				"Name konnte nicht hinzugef\u00fcgt werden - Spieler unbekannt.",
				"Impossible d'ajouter le nom - joueur inconnu.",
				"N\u00e3o foi poss\u00edvel adicionar um nome - jogador desconhecido.");
	}

	public static boolean active;
	public ComponentLookup[] effects;
	public static int applyCount;
	public static int spawnCount;
	public static int clearCount2;
	public static int parseCount;
	public static int offsetCount;
	public static int spriteCount;
	public static int planesCount;
	public static int pickCount;

	public EffectFilter() {
		super(0, true);
	}

	public static int pickAnimation(NpcEntity player, byte code) {
		try {
			pickCount++;
			SceneObjectDefinition definition = player.definition;
			// A definition with modelIds resolves to a variant first, and a null variant yields -1
			// before any other check.
			if (definition.modelIds != null) {
				definition = definition.getVariant((byte) -96);
				if (definition == null) {
					return -1;
				}
			}
			// Only code -111 gets past here, and then getSequence receives -111 ^ 0xffffff95,
			// which is 4.
			if (code != -111) {
				return -85;
			}
			int value = definition.turnAnimationId;
			AnimationData animation = player.getSequence(code ^ 0xffffff95);
			// Inactive entities always stand. Otherwise a match of emoteDuration against any of
			// the first four sequence fields picks run, a match against the next four picks walk,
			// and no match keeps the turn animation.
			if (!player.inactive) {
				if ((~animation.ambientSoundIdO != ~player.emoteDuration)
						&& (animation.ambientSoundIdG != player.emoteDuration)
						&& (animation.ambientSoundIdK != player.emoteDuration)
						&& (~animation.ambientVariant != ~player.emoteDuration)) {
					if ((~animation.mapSceneId == ~player.emoteDuration)
							|| (player.emoteDuration == animation.ambientSoundIdF)
							|| (player.emoteDuration == animation.ambientSoundIdA)
							|| (~animation.ambientSoundIdB == ~player.emoteDuration)) {
						value = definition.walkAnimationId;
					}
				} else {
					value = definition.runAnimationId;
				}
			} else {
				value = definition.standAnimationId;
			}
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.A(" + (player != null ? "{...}" : "null") + ','
					+ code + ')');
		}
	}

	public static void removePlayerEffects(int tag, NpcEntity player) {
		try {
			removeCount++;
			if (tag < 74) {
				mode = -125;
			}
			// Only the first entry whose targetAnimation is this player is removed. Its queued
			// sound leaves soundQueue before the entry is unlinked, so nothing keeps playing.
			AmbientSound entry = (AmbientSound) NpcList.entries.first((byte) -128);
			while (entry != null) {
				if (entry.targetAnimation == player) {
					if (entry.activeSound != null) {
						RenderSettings.soundQueue.remove(entry.activeSound);
						entry.activeSound = null;
					}
					entry.unlink((byte) -22);
					return;
				}
				entry = (AmbientSound) NpcList.entries.next(true);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.E(" + tag + ',' + (player != null ? "{...}" : "null")
					+ ')');
		}
	}

	@Override
	public int[] getMonochromeOutput(int tag, int index) {
		try {
			applyCount++;
			// The row is fetched before applyEffects writes into the cache's rows, so the caller
			// gets the row array the cache holds.
			int[] pixels = monochromeCache.getRow(index, true);
			if (tag != 0) {
				mode = 76;
			}
			if (monochromeCache.dirty) {
				applyEffects(monochromeCache.getRows(-124), 0);
			}
			return pixels;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.O(" + tag + ',' + index + ')');
		}
	}

	@Override
	public int[][] getColourOutput(int tag, int index) {
		try {
			planesCount++;
			int[][] pixels = imageCache.getImage((byte) -48, tag);
			int i = 43 % ((60 - index) / 43);
			if (imageCache.dirty) {
				int height = HeightSettings.pendingStateC;
				int planes = DefinitionFactory.spareB;
				// The effects draw into a fresh packed-pixel buffer, which the loop below splits
				// into per-channel arrays for each plane.
				int[][] layers = new int[planes][height];
				int[][][] channels = imageCache.getAllImages(0);
				applyEffects(layers, 0);
				for (int plane = 0; plane < DefinitionFactory.spareB; plane++) {
					int[] row = layers[plane];
					int[][] channel = channels[plane];
					int[] red = channel[0];
					int[] green = channel[1];
					int[] blue = channel[2];
					for (int x = 0; (~HeightSettings.pendingStateC < ~x); x++) {
						int pixel = row[x];
						// Expand each 8-bit colour channel of the packed pixel to 12 bits
						blue[x] = (((RegionIdStore.bitAnd(255, pixel)) << 4));
						green[x] = (((RegionIdStore.bitAnd(65280, pixel)) >> 4));
						// The shift distance is taken mod 32 in Java, so this is pixel >> 12.
						// Masking with 4080 then leaves bits 16 to 23, already scaled by 16.
						red[x] = ((RegionIdStore.bitAnd(4080, pixel >> 1577759148)));
					}
				}
				return pixels;
			}
			return pixels;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.D(" + tag + ',' + index + ')');
		}
	}

	@Override
	public void readFrom(int tag, Stream stream, int marker) {
		try {
			decodeCount++;
			// When marker equals tag, a count byte comes first. Each entry then has a type byte
			// from 0 to 3 that selects its decoder, and any other type leaves that slot null.
			if (marker == tag) {
				effects = new ComponentLookup[stream.readUnsignedByte(-93)];
				for (int i = 0; ((~i) > (~(effects.length))); i++) {
					int type = stream.readUnsignedByte(-56);
					int kind = type;
					if ((~kind != -1)) {
						if ((~kind != -2)) {
							if ((kind != 2)) {
								if (kind == 3) {
									effects[i] = Node.decodeEntry(stream, -27179);
								}
							} else {
								effects[i] = RuntimeHelper.decodeSpriteData(40, stream);
							}
						} else {
							effects[i] = (LocationLoader.decodeLocation(-79, stream));
						}
					} else {
						effects[i] = (LoadingScreen.readEntry(112, stream));
					}
				}
			} else if (~tag == -2) {
				// Any other tag of 1 reads one byte and sets direct only when that byte is 1.
				direct = (~stream.readUnsignedByte((marker) - 121) == -2);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"ba.M(" + tag + ',' + (stream != null ? "{...}" : "null") + ','
							+ marker + ')');
		}
	}

	public static void spawnEffect(int location, int depth) {
		try {
			if (depth > -111) {
				spawnEffect(-107, 37);
			}
			spawnCount++;
			// Fetches the cached location for this id and refreshes it.
			CachedLocation effect = LocationCache.getCachedLocation((byte) 107, 5, location);
			effect.refresh(-11806);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.C(" + location + ',' + depth + ')');
		}
	}

	public static boolean decodeData(byte[] data, int check) {
		try {
			if (check > -107) {
				decoded = true;
			}
			parseCount++;
			Stream stream = new Stream(data);
			// Only version 1 is accepted. Any other first byte returns false without reading
			// further.
			int version = stream.readUnsignedByte(-74);
			if (version != 1) {
				return false;
			}
			// A flag byte of 1 means world data comes before the table, so the two are read in
			// stream order.
			boolean bool = (~stream.readUnsignedByte(-67)) == -2;
			if (bool) {
				WorldData.readWorldData(-1, stream);
			}
			ImageCache.readTable(-84, stream);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.H(" + (data != null ? "{...}" : "null") + ','
					+ check + ')');
		}
	}

	public void applyEffects(int[][] pixels, int pass) {
		offsetCount++;
		int height = HeightSettings.pendingStateC;
		// Only pass 0 draws. It points the raster at the target buffer and resets the clip before
		// each effect draws.
		if (pass == 0) {
			int planes = DefinitionFactory.spareB;
			RasterTarget.setPixels(-121, pixels);
			ClientException.setClip(Model.widthMask, 0, SceneLoader.spareCounterOne, 0, true);
			if (effects != null) {
				for (int i = 0; (effects.length > i); i++) {
					ComponentLookup effect = effects[i];
					int a = effect.fillColor;
					int b = effect.outlineColor;
					// Each effect with non-negative fill and outline draws as a quad. Fill alone
					// applies a transform, outline alone updates state, and both negative skip the
					// effect.
					if ((~a <= -1)) {
						if (b >= 0) {
							effect.drawQuad(-26, height, planes);
						} else {
							effect.applyTransform(height, -78, planes);
						}
					} else if (b >= 0) {
						effect.updateState(height, (byte) 12, planes);
					}
				}
			}
		}
	}

	public static int getOrientedOffset(int first, int second, int orientation, int gate, int fallback) {
		try {
			// Callers must pass gate of -94 or lower, or they get the constant 46.
			if (gate > -94) {
				return 46;
			}
			spriteCount++;
			// Only the low four bits matter. For orientation 5, x is first (below 8) and y is
			// second (at least 4, not 12 or 14). Bit 2 is clear so y stays positive and bit 1 is
			// set so x is negated, giving second - first.
			int i = orientation & 0xf;
			int x = ((~i > -9) ? first : fallback);
			int y = (i >= 4 ? ((i == 12 || ~i == -15) ? first : second)
					: fallback);
			return ((((~(2 & i)) != -1) ? -y : y) + ((~(1 & i) == -1) ? x
					: -x));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.B(" + first + ',' + second + ',' + orientation + ','
					+ gate + ',' + fallback + ')');
		}
	}

	public static void clearCaches4(int tag) {
		try {
			// Drops the references to these shared static arrays, so any later user must rebuild
			// them before use.
			AnimationCache.scratch = null;
			TileGrid.cells = null;
			if (tag != -2) {
				mode = -19;
			}
			ByteLayers.layers = null;
			QueueBuffer.entries = null;
			PlayerEffect.slots = null;
			FlagLayers.flags = null;
			IntTable.table = null;
			LayerOperation.layers = null;
			MaskOperation.mask = null;
			NodeIterator.indices = null;
			clearCount2++;
			SceneEffects.sceneBytes = null;
			LookupTable.offsets = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ba.G(" + tag + ')');
		}
	}
}
