/**
 * Holds static sound state and the helpers that queue sounds from animation frames.
 * queueSoundEffect decodes one packed frame-sound entry of a SequenceDefinition. It either hands
 * the sound straight to SoundPlayer or records it in parallel arrays across several classes, all
 * indexed by AudioState.initCount. queueSpotEffect draws a cached component group once its archive
 * entry is loaded, and clearSoundCaches drops cached references. Methods with a try block rethrow
 * any RuntimeException through ExceptionWrapper.wrap, tagged with the method and its arguments.
 */
public class ScrollState {
    public static int mode;
    public static int offset;
    public static int scrollOffset;
    public int queuedCount;
    public int pitch;
    public static MenuData menuData;
    public int sampleLength;
    public int loopStart;
    public int loopEnd;
    public byte[] samples;
    public int sampleOffset;
    public byte[] patchData;
    public static CacheHandle cacheHandle = null;
    public static int patchIndex = 0;
    public static LinkedList soundQueue = new LinkedList();
    public int priority;
    public static int spotCallCount;
    public static int count;

    public static void queueSpotEffect(int spotId, int startDelay, int check, int flags, int x, int y, int z, int width, int height, int rotation) {
        try {
            spotCallCount++;
            // Nothing is drawn while the effect's cache entry is not loaded.
            if (ImageSource.ensureLoaded(spotId, (byte) 11)) {
                if (check != -31574) {
                    // This call passes a null definition, so queueSoundEffect returns at its first
                    // check and only increments queueCallCount.
                    queueSoundEffect(false, null, (byte) -113, 4, -35, -76);
                }
                client.drawComponentGroup(ImageSource.cacheHandles[spotId], -1, height, width, x, startDelay, rotation, y, z, flags);
            }
        } catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException,
                    new StringBuilder("wd.D(").append(spotId).append(',').append(startDelay).append(',').append(check)
                    .append(',').append(flags).append(',').append(x).append(',').append(y).append(',').append(z)
                    .append(',').append(width).append(',').append(height).append(',').append(rotation).append(')')
                    .toString());
        }
    }

    public static boolean isDigit(int check, char symbol) {
        try {
            isDigitCallCount++;
            if (check <= 113) {
                setSoundSlot(-48, null);
            }
            // Only ASCII '0' to '9' count; other Unicode digits return false.
            return symbol >= '0' && symbol <= '9';
        } catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException,
                    new StringBuilder("wd.A(").append(check).append(',').append(symbol).append(')').toString());
        }
    }

    public static void queueSoundEffect(boolean queue, SequenceDefinition definition, byte variant, int x, int index, int y) {
        try {
            queueCallCount++;
            // Returns without effect once 50 delayed sounds are recorded, when the definition, its
            // frameSounds or the entry at index is missing, or when index is at or past the end of
            // frameSounds.
            if (~AudioState.initCount <= -51 || definition == null || definition.frameSounds == null || ~index <= ~definition.frameSounds.length || definition.frameSounds[index] == null) {
                return;
            }
            // Packed entry: sound id above bit 8, repeat bits in 5..7, delay in the low 5 bits
            int packed = definition.frameSounds[index][0];
            // Java uses only the low 5 bits of an int shift distance, so this shift is by 8 and
            // the next by 5. For example, packed 0x1A3 gives sound id 1, repeat bits 5 and delay
            // 3.
            int soundId = packed >> -244835640;
            int duplicateCount = (0xf6 & packed) >> 1468434021;
            int delay = 0x1f & packed;
            if (~definition.frameSounds[index].length < -2) {
                // With more than one entry, a random index in 0..length-1 is drawn. Index 0 keeps
                // the decoded id; any other index replaces it with that entry's value as stored,
                // without the shift.
                int randomIndex = (int) (Math.random() * (double) definition.frameSounds[index].length);
                if (randomIndex > 0) {
                    soundId = definition.frameSounds[index][randomIndex];
                }
            }
            // A zero delay skips the recorded arrays: the sound goes to SoundPlayer.queueEntry
            // only when queue is true, and is dropped otherwise.
            if (delay == 0) {
                if (queue) {
                    SoundPlayer.queueEntry(soundId, (byte) -88, 255, duplicateCount, 0);
                }
                return;
            }
            if (EntryPool.maxAlpha != 0) {
                SoundTables.soundIds[AudioState.initCount] = soundId;
                AudioState.soundRepeats[AudioState.initCount] = duplicateCount;
                GameState.soundDelays[AudioState.initCount] = 0;
                SceneLoader.textureDecoders[AudioState.initCount] = null;
                VolumeTables.soundVolumes[AudioState.initCount] = 255;
                // The slot at initCount is filled whenever maxAlpha is nonzero, but initCount
                // advances only when variant is at least 100, so with a lower variant the next
                // call overwrites the same slot.
                if (variant >= 100) {
                    // Coordinates become tiles by removing a 64 offset and dividing by 128. The
                    // shifts below reduce to 8 and 16, so x 704, y 320 and delay 3 pack to (5 <<
                    // 16) + (2 << 8) + 3 = 328195.
                    int tileX = (-64 + x) / 128;
                    int tileY = (y - 64) / 128;
                    SequenceLoader.scratchIndices[AudioState.initCount] = (tileY << 1014920520) + (tileX << -1733243152) - -delay;
                    AudioState.initCount++;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException,
                    new StringBuilder("wd.E(").append(queue).append(',').append(definition != null ? "{...}" : "null")
                    .append(',').append(variant).append(',').append(x).append(',').append(index).append(',').append(y)
                    .append(')').toString());
        }
    }

    public static int queueCallCount;
    public static int isDigitCallCount;

    public static void setSoundSlot(int slot, PaletteTable table) {
        // slot must be a valid index into ImageSource.paletteTables; passing null clears that
        // slot.
        ImageSource.paletteTables[slot] = table;
    }

    public static void clearSoundCaches(boolean keepQueue) {
        try {
            cacheHandle = null;
            menuData = null;
            // cacheHandle and menuData are always dropped; soundQueue survives only when keepQueue
            // is true.
            if (!keepQueue) {
                soundQueue = null;
            }
        } catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, new StringBuilder("wd.B(").append(keepQueue).append(')').toString());
        }
    }

    public static int volumeLevel;

    /** A list the logout reset (LoadingScreen.resetState) drops; no code fills it. */
    public static LinkedList scrollList;
}
