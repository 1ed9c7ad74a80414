/**
 * Static helpers for shared caches and per-frame bookkeeping. flushCaches sweeps four shared
 * stores, each under its own lock; clearRenderCaches clears two or three stores, and clearBuffers
 * drops the index and sprite arrays. resolveSprites walks EntryPool.entries from a cursor that
 * persists between calls and fills in unresolved codes through ResolverHolder.cameraState, one
 * lookup at a time. updatePlayers advances movement for the local player list, and most methods
 * count their calls in static fields and wrap RuntimeExceptions with a tag naming the method and
 * its arguments.
 */
public class SharedBuffers {
    // Localized message, created once when the class loads.
    static {
        new ClanChatStrings(
                "Unable to delete friend - system busy.", "Der Freund konnte nicht entfernt werden, das System ist derzeit ausgelastet.",
                "Impossible de supprimer un ami - système occupé.",
                "Não foi possível excluir o amigo. O sistema está ocupado.");
    }
    public static int[] indexBuffer = new int[3];
    public static short[] spriteShorts;
    public static int updateCount;
    public static int syncCount;
    public static int rotateCount;
    public static int resolveCount;
    public static int clearCount;
    public static int maxEntries = 100;
    public static int viewportX;
    public static boolean initialized = false;
    public static int pending;

    public static void flushCaches(int salt, int value) {
        try {
            // Each store is swept while holding that store's own monitor.
            synchronized (FrameHolder.bitReverser) {
                // With the expected salt of -31261, salt + 31378 passes 117.
                FrameHolder.bitReverser.sweep(value, salt + 31378);
            }
            syncCount++;
            synchronized (ValueStoreHolder.lockB) {
                // With salt -31261, this XOR yields 80 and the next one yields 51.
                ValueStoreHolder.lockB.sweep(value, salt ^ 0xffff85b3);
            }
            synchronized (PlayerList.lockC) {
                PlayerList.lockC.sweep(value, salt ^ 0xffff85d0);
                if (salt != -31261)
                    flushCaches(-56, 48);
            }
            synchronized (ValueStoreOwner.lockD) {
                ValueStoreOwner.lockD.sweep(value, 106);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fr.A(" + salt
                            + ',' + value + ')');
        }
    }

    public static void clearBuffers(int i) {
        try {
            indexBuffer = null;
            // A nonzero argument also clears the render caches with -103, which is not 1023, so
            // the third store is left alone.
            if (i != 0)
                clearRenderCaches(-103);
            spriteShorts = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fr.E(" + i
                            + ')');
        }
    }

    public static void clearRenderCaches(int i) {
        try {
            synchronized (DefinitionLoader.lockE) {
                DefinitionLoader.lockE.clearAll((byte) 106);
            }
            clearCount++;
            synchronized (ClearableStoreHolder.lockF) {
                ClearableStoreHolder.lockF.clearAll((byte) 106);
            }
            // Only i == 1023 also clears CameraPitch.lockG; any other value clears just the first
            // two stores.
            if (i == 1023)
                synchronized (CameraPitch.lockG) {
                    CameraPitch.lockG.clearAll((byte) 106);
                }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fr.C(" + i
                            + ')');
        }
    }

    // Picks or mirrors a coordinate in the 0..1023 range according to the low two bits of quadrant.
    public static int rotateQuadrant(int other, byte bias, int quadrant, int coord) {
        try {
            rotateCount++;
            // Only the low two bits count, so quadrant 5 acts like 1 and returns 1023 - other.
            quadrant &= 3;
            if (quadrant == 0)
                return coord;
            // ~quadrant != -2 means quadrant is not 1; quadrant 2 mirrors coord (100 becomes 923)
            // and quadrant 3 returns other unchanged.
            if (~quadrant != -2) {
                // For any bias from -14 to 54, (bias - 20) / 35 is zero and this throws
                // ArithmeticException, which the catch wraps.
                int check = 5 % ((bias - 20) / 35);
                if (quadrant != 2)
                    return other;
                return -coord + 1023;
            }
            return -other + 1023;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fr.F(" + other
                            + ',' + bias + ',' + quadrant + ',' + coord + ')');
        }
    }

    public static void resolveSprites(int flag) {
        try {
            resolveCount++;
            if (ResolverHolder.cameraState != null) {
                // A flag of -84 or more also nulls indexBuffer.
                if (flag >= -84)
                    indexBuffer = null;
                // SessionState.poolCursor persists across calls, so the scan resumes where it last
                // stopped and ends after the last slot.
                while (SessionState.poolCursor < EntryPool.entries.length) {
                    PoolEntry entry = EntryPool.entries[SessionState.poolCursor];
                    if (entry != null
                            && ~entry.lastIndex == 0) {
                        // Only one lookup is pending at a time, and PendingLookup.pendingResult is
                        // reused until its resultCode is no longer -1.
                        if (PendingLookup.pendingResult == null)
                            PendingLookup.pendingResult = (ResolverHolder
                                    .cameraState.findEntry(entry.label, (byte) -65));
                        int resolved = PendingLookup.pendingResult.resultCode;
                        // Result not ready yet; resume from the same entry next time.
                        if (~resolved == 0)
                            return;
                        // The cursor advances and the pending lookup is cleared, so the next entry
                        // starts a fresh lookup.
                        SessionState.poolCursor++;
                        PendingLookup.pendingResult = null;
                        entry.lastIndex = resolved;
                    } else
                        SessionState.poolCursor++;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fr.B(" + flag
                            + ')');
        }
    }

    public static void updatePlayers(byte mode) {
        try {
            updateCount++;
            // index starts at -1, so the first pass handles slot 2047 before the localCount slots
            // listed in ClientOutputStream.indexArray.
            int index = -1;
            // A mode below 2 skips every update, but the call is still counted.
            if (mode >= 2)
                for (; index < PlayerList.localCount; index++) {
                    int playerSlot;
                    if (~index == 0)
                        playerSlot = 2047;
                    else
                        playerSlot = ClientOutputStream.indexArray[index];
                    PlayerEntity player = ImageCache.images[playerSlot];
                    // Empty slots are skipped; each player found is moved using the fixed 128 and
                    // its own move speed.
                    if (player != null)
                        EntityRenderer.updateMovement(player, 128,
                                player.getMoveSpeed(-30129));
                }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fr.D("
                            + mode + ')');
        }
    }
}
