/*
 * Loads sound samples from two archives and caches the decoded results by group and file,
 * alongside static helpers for entity movement, texture-definition decoding, frame disposal and
 * toolbar refresh. loadSynthSample and loadVorbisSample work out whether an id names a file or a
 * group, then delegate to loadSynthSampleFile on the primary archive or decodeVorbisSample on the
 * secondary one. Both paths share `cache` and take an optional one-element byte budget, limit[0]:
 * a non-positive budget blocks new decoding, but cached hits are still returned. Most methods bump
 * their own static counter and rethrow RuntimeExceptions wrapped with a description of the call.
 */
import java.awt.Frame;

public class TextureLoader {
	/** The worker monitor OnDemandArchive.flushWriter signals; the same one TilePatternOperation.flush signals. */
	public static SignalLock lock = SceneObjectDefinition.lock;

	/**
	 * Holds VorbisSound descriptors under the same keys as their composed samples, so a call whose
	 * toSamples returns null can reuse the descriptor without reloading it from the secondary
	 * archive.
	 */
	public HashTable loaderCache = new HashTable(256);
	public HashTable cache = new HashTable(256);
	public Archive secondaryArchive;
	public Archive archive;


	public static int composeCount;
	public static int loadCount;
	public static int updateCount;
	public static int secondaryLoadCount;
	public static int loadRequestCount;
	public static int flushCount;
	public static int readCount;
	public static int waitCount;
	public static int refreshCount;

	public static ClanChatStrings labels = new ClanChatStrings("shake:", "sch\u00fctteln:", "tremblement:", "tremor:");

	public TextureLoader(Archive archive, Archive secondaryArchive) {
		try {
			this.secondaryArchive = secondaryArchive;
			this.archive = archive;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.<init>(").append(archive != null ? "{...}" : "null").append(',')
							.append(secondaryArchive != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * When guard is false this returns null without looking at the cache.
	 */
	public ByteDataNode loadSynthSampleFile(boolean guard, int file, int group, int[] limit) {
		try {
			loadCount++;
			if (!guard) {
				return null;
			}
			// The key packs group bits with file; Java masks int shift counts to their low
			// five bits, so these large shift constants act as small shifts.
			int objectCacheKey = file ^ ((group & 0xC0000FFF) << 1502124004 | group >>> 945770988);
			objectCacheKey |= group << -1460643568;
			long key = objectCacheKey;
			// Primary entries share this cache with composed ones; decodeVorbisSample flips bit 32 of
			// its key so the two key ranges never collide.
			ByteDataNode data = (ByteDataNode) cache.get(key, (byte) -30);

			if (data != null) {
				return data;
			}

			// A budget that is already spent blocks new loads only; the cache hit above still
			// succeeds.
			if (limit != null && limit[0] <= 0) {
				return null;
			}

			TextureDecoder decoder = TextureDecoder.load(archive, group, file);
			if (decoder == null) {
				return null;
			}
			data = decoder.toSoundSample();
			cache.put(data, key, 1);

			if (limit != null) {
				// The budget may go negative here, which makes later uncached requests that share
				// the same array return null.
				limit[0] -= data.bytes.length;
			}
			return data;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.C(").append(guard).append(',').append(file).append(',')
							.append(group).append(',').append(limit != null ? "{...}" : "null").append(')')
							.toString());
		}
	}



	public static BitReverser reverser = new BitReverser(64);
	public static int loadState = -1;
	public static int statusCode = 0;

	public static void release(int value) {
		try {
			if (value != -18414) {
				loadState = 66;
			}
			labels = null;
			reverser = null;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("il.B(").append(value).append(')').toString());
		}
	}

	public static int frameState = -1;
	public static int pendingState = -1;

	public ByteDataNode loadSynthSample(boolean guard, int id, int[] limit) {
		try {
			loadRequestCount++;
			// With a single group the id is a file in group 0; otherwise a group holding exactly
			// one file is read as file 0. Any other layout throws and is wrapped.
			if (archive.getGroupCount(guard) == 1) {
				return loadSynthSampleFile(true, id, 0, limit);
			}
			// ~x equals -2 only when x is 1, so this tests for a group with exactly one file.
			if (-2 == ~archive.getFileCount(id, (byte) 56)) {
				return loadSynthSampleFile(true, 0, id, limit);
			}
			throw new RuntimeException();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.G(").append(guard).append(',').append(id).append(',')
							.append(limit != null ? "{...}" : "null").append(')').toString());
		}
	}

	public ByteDataNode loadVorbisSample(int[] limit, boolean guard, int id) {
		try {
			secondaryLoadCount++;
			// Same single-group or single-file rule as loadSynthSample, applied to the secondary
			// archive.
			if (secondaryArchive.getGroupCount(guard) == 1) {
				return decodeVorbisSample(id, 36, limit, 0);
			}
			if (secondaryArchive.getFileCount(id, (byte) 56) == 1) {
				return decodeVorbisSample(0, -85, limit, id);
			}
			throw new RuntimeException();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.F(").append(limit != null ? "{...}" : "null").append(',').append(guard)
							.append(',').append(id).append(')').toString());
		}
	}

	public static void flushPending(int dummy, int id) {
		try {
			if (dummy >= -78) {
				loadState = 88;
			}
			flushCount++;
			CachedLocation location = LocationCache.getCachedLocation((byte) 74, 9, id);
			location.refresh(-11806);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.I(").append(dummy).append(',').append(id).append(')').toString());
		}
	}

	/**
	 * Lookup order is the composed cache, then the budget check, then the descriptor cache or the
	 * archive, and finally composition.
	 */
	public ByteDataNode decodeVorbisSample(int fileId, int notUsed, int[] limit, int groupId) {
		try {
			composeCount++;
			int cacheKey = fileId ^ (groupId << -92746332 & 65521 | groupId >>> 1295049612);
			cacheKey |= groupId << -1679935408;
			int guard = -48 / ((81 - notUsed) / 39);
			// XOR with 2^32 sets bit 32, keeping composed keys apart from the int-ranged keys of
			// loadSynthSampleFile.
			long key = cacheKey ^ 4294967296L;
			ByteDataNode composed = (ByteDataNode) cache.get(key, (byte) -30);
			if (composed != null) {
				return composed;
			}

			if (limit != null && limit[0] <= 0) {
				return null;
			}


			VorbisSound desc = (VorbisSound) loaderCache.get(key, (byte) -30);
			if (desc == null) {
				desc = VorbisSound.load(secondaryArchive, groupId, fileId);

				if (desc == null) {
					return null;
				}

				loaderCache.put(desc, key, 1);
			}

			// The budget array is passed to toSamples itself, so any deduction from limit happens
			// there rather than in this method.
			composed = desc.toSamples(limit);

			if (composed == null) {
				return null;
			}
			// A null result returns above, before discard, and leaves the descriptor in
			// loaderCache for a later attempt.
			desc.discard((byte) -22);
			cache.put(composed, key, 1);
			return composed;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.H(").append(fileId).append(',').append(notUsed).append(',')
							.append(limit != null ? "{...}" : "null").append(',').append(groupId).append(')')
							.toString());
		}
	}

	/**
	 * Walks the first entityCount slots of the index table and skips null entities; the toolbar is
	 * refreshed unless value is 945770988.
	 */
	public static void updateEntities(int value) {
		updateCount++;
		for (int i = 0; i < EntityCounter.entityCount; i++) {
			int index = EntityIndexTable.entityIndices[i];
			NpcEntity location = IntPairNode.entries[index];
			if (location != null) {
				EntityRenderer.updateMovement(location, 128, location.definition.widthInTiles);
			}
		}
		if (value != 945770988) {
			refreshToolbar((byte) 78);
		}
	}

	/**
	 * The first byte is read and dropped, and the second selects the definition to create. A count
	 * byte then bounds the loop, which starts at offset, so offset 0 reads count entries, each led
	 * by its own id byte.
	 */
	public static ImageSource readTextureDefinition(Stream locationBuffer, int offset) {
		try {
			readCount++;
			locationBuffer.readUnsignedByte(-92);
			int id = locationBuffer.readUnsignedByte(-35);
			ImageSource desc = DefinitionFactory.createObject((byte) 68, id);
			desc.preferredSize = locationBuffer.readUnsignedByte(offset ^ 0xFFFFFFE6);
			int count = locationBuffer.readUnsignedByte(offset ^ 0xFFFFFFFB);
			for (int index = offset; index < count; index++) {
				int meshId = locationBuffer.readUnsignedByte(-65);
				desc.readFrom(meshId, locationBuffer, 0);
			}
			desc.postDecode(1 + offset);

			return desc;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.D(").append(locationBuffer != null ? "{...}" : "null").append(',')
							.append(offset).append(')').toString());
		}
	}

	/**
	 * Requests repeat until flags is 1. Flags of 0 are polled with appendLong(10L) in between, and
	 * any other value causes a fresh request after appendLong(100L). Only then is the frame hidden
	 * and disposed.
	 */
	public static void waitAndDisposeFrame(Frame frame, int integer, AsyncLoader loader) {
		try {
			for (;;) {
				AsyncResult result = loader.request(3, frame);
				// Wait while the request is still pending
				while (result.flags == 0) {
					MapDefinition.appendLong(10L, (byte) -32);
				}
				if (-2 == ~result.flags) {
					break;
				}
				MapDefinition.appendLong(100L, (byte) -32);
			}
			waitCount++;
			if (integer != 10) {
				frameState = -121;
			}
			frame.setVisible(false);
			frame.dispose();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("il.J(").append(frame != null ? "{...}" : "null").append(',').append(integer)
							.append(',').append(loader != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Skipped when environmentMode is 2. Any Throwable from the window call is swallowed, so a
	 * refresh failure never reaches the caller.
	 */
	public static void refreshToolbar(byte dummy) {
		try {
			if (dummy <= 50) {
				loadState = 65;
			}
			refreshCount++;
			if (BitReverser.environmentMode != 2) {
				try {
					ClientUtil.callWindowFunctionNoArgs(ExceptionWrapper.client, -104, "tbrefresh");
				} catch (Throwable throwable) {
					/* empty */
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("il.A(").append(dummy).append(')').toString());
		}
	}
}
