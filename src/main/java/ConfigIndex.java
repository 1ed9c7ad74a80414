/**
 * Static helpers for client state: zeroing varp values and queuing those that changed, loading an
 * archive file into an EntryPool, dropping static references, and reading a player update packet.
 * flush reads local movement, new players and update masks, then drops local players whose entry
 * was not stamped with the current cycle, and then checks that the packet was fully read and that
 * every listed updated player still has an entry. release triggers flush unless its argument is 5.
 * Each method catches RuntimeException and rethrows it through ExceptionWrapper, tagged with its
 * arguments.
 */
public abstract class ConfigIndex {
    public static int loadCount;
    public static int lastCode;
    public static TileState emptyEntry;
    public static int pending;
    public abstract void resetInput(final int p0);
    public abstract boolean isSet(final boolean p0, final int p1);
    public abstract ClipboardHolder pollEvent(final int p0);
    public static int resetCount;
    public static ModelRequest modelRequest;
    public static int[] slots;
    public abstract void flushEvents(final byte p0);
    public static int prepCount;
    public static int configCount;

    /**
     * Sets every varp, server and client copy, back to 0; changed ones are applied and queued.
     */
    public static void resetConfigs(int guard) {
        for (int i = 0; i < VarpStore.values.length; i++) {
            // newValues is zeroed for every index, but only indices whose VarpStore value was
            // nonzero are applied and queued, so entries that were already zero never reach the
            // queue.
            EscapeHelper.newValues[i] = 0;
            if (VarpStore.values[i] != 0) {
                VarpStore.values[i] = 0;
                ClientState.updateSlot(i, (byte) 93);
                // writeCounter is post-incremented, so each changed index goes to the next counter
                // value, which encodeIndex turns into a position in indexQueue.
                PlayerSlots.indexQueue[MarkerState.encodeIndex(31, DirectBuffer.writeCounter++)] = i;
            }
        }
    }

    /**
     * loadCount counts every call, misses included; a missing file returns null before lastCode is
     * touched, and a nonzero parseEntries only sets lastCode to 51 before the bytes are wrapped.
     */
    public static EntryPool load(final int file, final Archive archive, final int member, final int parseEntries) {
        try {
            ++loadCount;
            final byte[] raw = archive.getFile((byte) 95, file, member);
            if (raw == null) {
                return null;
            }
            if (parseEntries != 0) {
                ConfigIndex.lastCode = 51;
            }
            return new EntryPool(raw);
        } catch (RuntimeException runtimeexception) {
            // The tag shows the archive only as "{...}" or "null", never its contents.
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("ji.Q(").append(file).append(',').append((archive != null) ? "{...}" : "null").append(',').append(member).append(',')
                            .append(parseEntries).append(')')
                            .toString());
        }
    }

    public static void release(final int j) {
        try {
            ConfigIndex.slots = null;
            ConfigIndex.emptyEntry = null;
            ConfigIndex.modelRequest = null;
            // Any argument other than 5 also runs flush(53), which sets PlayerList.localCount to
            // 53 and reads from the current packet buffer.
            if (j != 5) {
                flush(53);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("ji.R(").append(j).append(')').toString());
        }
    }

    public static void prepare(final byte i) {
        try {
            ++ConfigIndex.prepCount;
            // Divides by zero when i is between -53 and 55
            int ratio = 0x1e / ((i - 1) / 55);
            // Reached only when the division above succeeds.
            HandlerNode.handler.process(-101);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("ji.P(").append(i).append(')').toString());
        }
    }

    /**
     * i sets PlayerList.localCount and shifts two arguments: for i = 53, NewPlayers.read gets
     * -19567 and removeEffectFor gets 50.
     */
    public static void flush(final int i) {
        try {
            ++ConfigIndex.resetCount;
            ClipboardHolder.stateC = 0;
            PlayerList.localCount = i;
            LocalMovement.read(-125);
            NewPlayers.read(-19620 + i);
            UpdateMasks.read(0);
            WorldView.updatePlayers(false);
            for (int index = 0; index < PlayerList.localCount; index++) {
                final int playerIndex = ClientOutputStream.indexArray[index];
                // A player not stamped with AnimationCache.currentCycle has its effects removed
                // first, when it has any, and then its slot is nulled.
                if (ImageCache.images[playerIndex].lastUpdateCycle != AnimationCache.currentCycle) {
                    if (ImageCache.images[playerIndex].effectCount > 0) {
                        CrossWaveTextureOperation.removeEffectFor(ImageCache.images[playerIndex], i - 3);
                    }
                    ImageCache.images[playerIndex] = null;
                }
            }
            // The whole packet must have been consumed
            if (PacketSizeState.packetLength != PacketState.inBuffer.offset) {
                throw new RuntimeException(new StringBuilder().append("gpp1 pos:").append(PacketState.inBuffer.offset).append(" psize:").append(PacketSizeState.packetLength).toString());
            }
            // Each updated index must still have an entry, so a player nulled by the loop above
            // but still listed here raises the gpp2 error.
            for (int pos = 0; pos < UpdatedPlayers.count; pos++) {
                if (ImageCache.images[OutputStreamImpl.updatedIndices[pos]] == null) {
                    throw new RuntimeException(new StringBuilder().append("gpp2 pos:").append(pos).append(" size:").append(UpdatedPlayers.count).toString());
                }
            }
        } catch (RuntimeException runtimeexception) {
            // The gpp1 and gpp2 errors are wrapped here too, tagged with i.
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append("ji.O(").append(i).append(')').toString());
        }
    }

    static {
        ConfigIndex.lastCode = 0;
        ConfigIndex.emptyEntry = new TileState(0, -1);
        ConfigIndex.loadCount = 0;
        // Five ints, set back to null by release.
        ConfigIndex.slots = new int[5];
        ConfigIndex.pending = 0;
        ConfigIndex.prepCount = 0;
        ConfigIndex.resetCount = 0;
    }
}
