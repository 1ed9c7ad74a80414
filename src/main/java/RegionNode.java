/**
 * Holds per-tick client state: static counters, shared references, and instance arrays of cache
 * keys, offsets and pending or loading async requests. Its static methods drive this state. The
 * main one advances an entity's animations by one tick: the main sequence, a spot animation, an
 * idle animation and each effect slot in mapHeights. Each keeps a frame index and a tick counter,
 * queues a sound effect whenever a frame changes, and wraps or ends at the sequence's loop limit.
 * The other methods sort paired arrays, drop one id from two caches, clear three synchronized
 * caches, and null out shared static references.
 */
public class RegionNode extends Node {
	/** The environment settings of each 8x8 map chunk of the scene, [chunk x][chunk y] (13 x 13 for the 104-tile scene). */
	public static VersionStore[][] stores = new VersionStore[13][13];
	/**
	 * Instance arrays set up elsewhere; no method shown here reads or writes them.
	 */
	public int[] cachedIds;
	public byte[][][] tileFlags;
	public static int[] sortedIndices;
	public AsyncResult[] pendingRequests;
	public static Archive archive;
	/**
	 * Counters such as this one are raised once per call of their method, and sortCount also rises
	 * on every recursive sort call.
	 */
	public static int sortCount;
	public static int clearCount;
	public int[] cacheKeys;
	public static int flushCount;
	public static int[] staticBuffer = new int[5];
	public AsyncResult[] loadingRequests;
	public static int advanceCount;
	public int[] offsets;
	public int loopCount;
	public int tickCounter;

	/**
	 * Always nulls staticBuffer and archive, but drops sortedIndices only when mode is 20.
	 */
	public static void clearStaticRefs(byte mode) {
		try {
			staticBuffer = null;
			archive = null;
			if (mode == 20)
				sortedIndices = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rc.C(" + mode + ')');
		}
	}

	// Quicksort on keys that swaps the matching entries of values along with them.
	public static void quickSortParallel(int low, int[] keys, byte seed, int high, int[] values) {
		try {
			// Computed only for its side effect: a seed from 11 to 97 makes the divisor zero and
			// throws ArithmeticException, which is then wrapped. The seeds 10, 121 and -94 used in
			// this class all give a nonzero divisor.
			int ignored = 91 % ((54 - seed) / 44);
			sortCount++;
			// Equivalent to low < high; a range of one or no entries ends the recursion.
			if (~low > ~high) {
				// The middle entry is swapped to the high end as the pivot, and its value moves
				// with it so keys and values stay paired.
				int mid = (high + low) / 2;
				int store = low;
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				for (int scan = low; ~high < ~scan; scan++) {
					// Entries whose key is below the pivot key plus the scan index's low bit move
					// to the store slot, which then advances.
					if (~keys[scan] > ~((scan & 1) + pivot)) {
						int temp = keys[scan];
						keys[scan] = keys[store];
						keys[store] = temp;
						int tempValue = values[scan];
						values[scan] = values[store];
						values[store++] = tempValue;
					}
				}
				// Puts the pivot into its final slot; the two recursive calls then sort the ranges
				// on each side of it.
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				quickSortParallel(low, keys, (byte) 10, -1 + store, values);
				quickSortParallel(store + 1, keys, (byte) 121, high, values);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rc.D(" + low + ',' + (keys != null ? "{...}" : "null") + ',' + seed + ',' + high + ',' + (values != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Removes the id from both the primary and the secondary cache.
	 */
	public static void releaseCacheEntry(int id, int flag) {
		CachedNode.primaryCache.remove(id, 119);
		flushCount++;
		CacheHolder.secondaryCache.remove(id, 104);
		if (flag != 0)
			quickSortParallel(66, null, (byte) -94, 73, null);
	}

	/**
	 * Each block counts ticks per frame. A frame advances once its counter exceeds
	 * frameDurations[frame]. For example, with a duration of 3, a counter starting at 0 reaches 4
	 * on the fourth call, so the frame index goes up and the counter resets to 1.
	 */
	public static void advanceAnimation(boolean clearArchive, Entity actor) {
		try {
			actor.visible = false;
			advanceCount++;
			l1 : {
				// Runs only when emoteDuration is not -1, which serves as the "no emote" value.
				if (~actor.emoteDuration != 0) {
					SequenceDefinition sequence = AnimationCache.getSequence(-8192, actor.emoteDuration);
					if (sequence == null || sequence.frameIds == null) {
						actor.emoteDuration = -1;
						actor.updating = false;
					} else {
						actor.graphicsOffset++;
						// Reads as targetX < frame count and frameDurations[targetX] <
						// graphicsOffset.
						if (~actor.targetX > ~sequence.frameIds.length && ~sequence.frameDurations[actor.targetX] > ~actor.graphicsOffset) {
							actor.targetX++;
							actor.graphicsOffset = 1;
							actor.pendingSequence++;
							ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == actor, sequence, (byte) 108, actor.fineX, actor.targetX, actor.fineY);
						}
						// After the last frame the emote restarts at frame 0. If updating is set,
						// it picks a new sequence at random, and -1 ends the emote.
						if (actor.targetX >= sequence.frameIds.length) {
							actor.targetX = 0;
							actor.graphicsOffset = 0;
							if (actor.updating) {
								actor.emoteDuration = actor.getSequence(4).pickRandomValue((byte) 109);
								if (actor.emoteDuration == -1) {
									actor.updating = false;
									break l1;
								}
								sequence = AnimationCache.getSequence(-8192, actor.emoteDuration);
								// One with no frames ends the emote, as a missing sequence does above.
								if (sequence == null || sequence.frameIds == null) {
									actor.emoteDuration = -1;
									actor.updating = false;
									break l1;
								}
							}
							ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == actor, sequence, (byte) 101, actor.fineX, actor.targetX, actor.fineY);
						}
						// pendingSequence holds the frame after targetX, or 0 at the end of the
						// sequence.
						actor.pendingSequence = actor.targetX + 1;
						if (~actor.pendingSequence <= ~sequence.frameIds.length)
							actor.pendingSequence = 0;
					}
				}
			}
			l2 : {
				// Runs only when a spot animation is set and its start cycle, shadowLevel, is at
				// or before the current cycle.
				if (~actor.spotAnimationId != 0 && ~actor.shadowLevel >= ~AnimationCache.currentCycle) {
					Definition definition = DefinitionCache.getDefinition(actor.spotAnimationId, 4096);
					int spotDefinitionId = definition.sequenceId;
					if (~spotDefinitionId == 0) {
						actor.spotAnimationId = -1;
					} else {
						SequenceDefinition sequence = AnimationCache.getSequence(-8192, spotDefinitionId);
						if (definition.animated) {
							// For an animated spot of type 3, movement with an expired waypoint
							// cycle and animation tick cancels the spot. For type 1 it is
							// postponed to the next cycle instead.
							if (~sequence.type == -4) {
								if (~actor.pathStepCount < -1 && AnimationCache.currentCycle >= actor.waypointIndex && AnimationCache.currentCycle > actor.animationTick) {
									actor.spotAnimationId = -1;
									break l2;
								}
							} else if (sequence.type == 1 && actor.pathStepCount > 0 && ~actor.waypointIndex >= ~AnimationCache.currentCycle && ~AnimationCache.currentCycle < ~actor.animationTick) {
								actor.shadowLevel = 1 + AnimationCache.currentCycle;
								break l2;
							}
						}
						if (sequence != null && sequence.frameIds != null) {
							if (actor.tintValue < 0) {
								actor.tintValue = 0;
								ScrollState.queueSoundEffect(actor == LocalPlayerHolder.localPlayer, sequence, (byte) 117, actor.fineX, 0, actor.fineY);
							}
							actor.emoteId++;
							// Reads as tintValue < frame count and frameDurations[tintValue] <
							// emoteId.
							if (~sequence.frameIds.length < ~actor.tintValue && ~sequence.frameDurations[actor.tintValue] > ~actor.emoteId) {
								actor.emoteId = 1;
								actor.tintValue++;
								ScrollState.queueSoundEffect(actor == LocalPlayerHolder.localPlayer, sequence, (byte) 117, actor.fineX, actor.tintValue, actor.fineY);
							}
							if (sequence.frameIds.length <= actor.tintValue) {
								if (!definition.animated)
									actor.spotAnimationId = -1;
								else {
									actor.stepTimer++;
									// Looping steps back by loopOffset. With 10 frames and offset
									// 4, index 10 becomes 6. stepTimer counts loops until
									// loopLimit ends the spot.
									actor.tintValue -= sequence.loopOffset;
									if (actor.stepTimer >= sequence.loopLimit)
										actor.spotAnimationId = -1;
									else if (~actor.tintValue <= -1 && ~actor.tintValue > ~sequence.frameIds.length)
										ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == actor, sequence, (byte) 106, actor.fineX, actor.tintValue, actor.fineY);
									else
										actor.spotAnimationId = -1;
								}
							}
							// lastTargetId is the next spot frame. It follows the same wrap rules
							// and is -1 when no next frame exists.
							actor.lastTargetId = actor.tintValue + 1;
							if (sequence.frameIds.length <= actor.lastTargetId) {
								if (!definition.animated)
									actor.lastTargetId = -1;
								else {
									actor.lastTargetId -= sequence.loopOffset;
									if (sequence.loopLimit <= actor.stepTimer - -1)
										actor.lastTargetId = -1;
									else if (actor.lastTargetId < 0 || ~actor.lastTargetId <= ~sequence.frameIds.length)
										actor.lastTargetId = -1;
								}
							}
						} else
							actor.spotAnimationId = -1;
					}
				}
			}
			// Reads as idle set and combatLevel <= 1. Under the movement conditions, a type-3 idle
			// is cancelled and a type-1 idle sets combatLevel to 2, which holds it back.
			if (~actor.idleAnimationId != 0 && ~actor.combatLevel >= -2) {
				SequenceDefinition sequence = AnimationCache.getSequence(-8192, actor.idleAnimationId);
				if (sequence.type != 3) {
					if (~sequence.type == -2
							&& actor.pathStepCount > 0
							&& actor.waypointIndex <= AnimationCache.currentCycle
							&& ~AnimationCache.currentCycle < ~actor.animationTick)
						actor.combatLevel = 2;
				} else if (actor.pathStepCount > 0 && ~AnimationCache.currentCycle <= ~actor.waypointIndex && AnimationCache.currentCycle > actor.animationTick)
					actor.idleAnimationId = -1;
			}
			if (~actor.idleAnimationId != 0 && actor.combatLevel == 0) {
				SequenceDefinition sequence = AnimationCache.getSequence(-8192, actor.idleAnimationId);
				if (sequence != null && sequence.frameIds != null) {
					actor.currentHealth++;
					if (sequence.frameIds.length > actor.spawnDelay && sequence.frameDurations[actor.spawnDelay] < actor.currentHealth) {
						actor.spawnDelay++;
						actor.currentHealth = 1;
						ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == actor, sequence, (byte) 110, actor.fineX, actor.spawnDelay, actor.fineY);
					}
					if (~actor.spawnDelay <= ~sequence.frameIds.length) {
						actor.orientationMode++;
						actor.spawnDelay -= sequence.loopOffset;
						if (sequence.loopLimit <= actor.orientationMode)
							actor.idleAnimationId = -1;
						else if (actor.spawnDelay >= 0 && ~sequence.frameIds.length < ~actor.spawnDelay)
							ScrollState.queueSoundEffect(actor == LocalPlayerHolder.localPlayer, sequence, (byte) 119, actor.fineX, actor.spawnDelay, actor.fineY);
						else
							actor.idleAnimationId = -1;
					}
					// interactionTarget is the next idle frame, or -1 once the loop limit would be
					// reached or the wrapped index falls outside the frames.
					actor.interactionTarget = actor.spawnDelay + 1;
					if (sequence.frameIds.length <= actor.interactionTarget) {
						actor.interactionTarget -= sequence.loopOffset;
						if (sequence.loopLimit <= 1 + actor.orientationMode)
							actor.interactionTarget = -1;
						else if (~actor.interactionTarget > -1 || actor.interactionTarget >= sequence.frameIds.length)
							actor.interactionTarget = -1;
					}
					// visible ends true only when a running idle sequence is persistent; it was
					// cleared at the start of the call.
					actor.visible = sequence.persistent;
				} else
					actor.idleAnimationId = -1;
			}
			// archive is nulled whenever clearArchive is false.
			if (!clearArchive)
				archive = null;
			if (actor.combatLevel > 0)
				actor.combatLevel--;
			for (int slot = 0; actor.mapHeights.length > slot; slot++) {
				MapHeight effect = actor.mapHeights[slot];
				if (effect != null) {
					// An effect with a positive delay only counts down and does not animate that
					// tick.
					if (~effect.delay < -1)
						effect.delay--;
					else {
						// A missing sequence, or one with no frames, frees the slot.
						SequenceDefinition sequence = AnimationCache.getSequence(-8192, effect.sequenceId);
						if (sequence == null || sequence.frameIds == null)
							actor.mapHeights[slot] = null;
						else {
							effect.frameTick++;
							if (effect.frame < sequence.frameIds.length
									&& ~effect.frameTick < ~sequence.frameDurations[effect.frame]) {
								effect.frameTick = 1;
								effect.frame++;
								ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == actor, sequence, (byte) 103, actor.fineX, effect.frame, actor.fineY);
							}
							// Past the last frame the effect wraps by loopOffset and counts a
							// loop. The slot is freed at loopLimit or if the wrapped index is out
							// of range.
							if (sequence.frameIds.length <= effect.frame) {
								effect.frame -= sequence.loopOffset;
								effect.loopCount++;
								if (sequence.loopLimit <= effect.loopCount)
									actor.mapHeights[slot] = null;
								else if (effect.frame < 0 || sequence.frameIds.length <= effect.frame)
									actor.mapHeights[slot] = null;
								else
									ScrollState.queueSoundEffect(LocalPlayerHolder.localPlayer == actor, sequence, (byte) 102, actor.fineX, effect.frame, actor.fineY);
							}
							// nextFrame is -1 when the next loop would reach loopLimit or the
							// wrapped index is invalid.
							effect.nextFrame = 1 + effect.frame;
							if (~sequence.frameIds.length >= ~effect.nextFrame) {
								effect.nextFrame -= sequence.loopOffset;
								if (~sequence.loopLimit < ~(1 + effect.loopCount)) {
									if (effect.nextFrame < 0 || sequence.frameIds.length <= effect.nextFrame)
										effect.nextFrame = -1;
								} else
									effect.nextFrame = -1;
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rc.E(" + clearArchive + ',' + (actor != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Only key 94 clears anything. Any other key returns after taking the Node.cache lock, leaving
	 * all three caches intact. Each cache is cleared under its own lock, and only one lock is held
	 * at a time.
	 */
	public static void clearCaches(byte key) {
		try {
			clearCount++;
			synchronized (Node.cache) {
				if (key != 94)
					return;
				Node.cache.removeAll(0);
			}
			synchronized (SceneReset.bitReverser) {
				SceneReset.bitReverser.removeAll(0);
			}
			synchronized (ImageCache.lruCache) {
				ImageCache.lruCache.removeAll(0);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "rc.A(" + key + ')');
		}
	}
}
