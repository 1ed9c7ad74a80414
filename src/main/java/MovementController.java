/**
 * Holds shared static movement and cache-maintenance helpers, and leaves the per-instance state
 * checks to subclasses. moveActor advances an Entity one frame toward the last entry of its path,
 * turning it, choosing a speed and stepping its fine coordinates. It reports the result through
 * TileNode.lastTileCount, which gets direction bits, and LinkedNodeCache.unusedCounterA, which
 * gets the step type. resetCaches and clearById rebuild or prune global caches and registries.
 * isActive combines three abstract predicates, and static counters record how often each helper
 * runs.
 */
public abstract class MovementController {
	/** The bottom-left corner of the toolkit-drawn context menu (the right one is its mirror). */
	public static Rasterizer2 bottomLeftCap;
    public MovementController() {
    }

    /**
     * Incremented once per moveActor call, including calls that take an early return because an
     * animation stalls movement.
     */
    public static int moveCount = 0;
    public static int pendingFlags;
    public static int frameCounter = 0;
    /**
     * Incremented by every isActive call before its index check, so calls that then throw are
     * still counted.
     */
    public static int checkCount = 0;
    public static int resetCount = 0;
    /**
     * After reset(true) this array is null until it is reassigned.
     */
    public static int[] maskValues = new int[32];
    public static Rasterizer2 rasterizer;

    static {
        // Builds a ClanChatStrings from the rank-too-low clan channel message in English, German,
        // French and Portuguese; no reference to it is stored here.
        new ClanChatStrings("You do not have " + "a high enough rank to join this clan channel.", "Dein Rang reicht nicht aus" + ", um diesen " + "Chatraum zu betreten.", "Votre rang n'est pas " + "assez élevé pour rejoindre ce canal de clan.", "Sua posição não é alta o suficiente para você" + " entrar nesse cana" + "l de clã.");
        // maskValues[n] holds the lowest n + 1 bits set
        int i = 2;
        // i doubles each pass, so maskValues[0] = 1 and maskValues[2] = 7; at n = 30, i overflows
        // to Integer.MIN_VALUE and minus one gives 0x7fffffff, then i becomes 0 and maskValues[31]
        // = -1, all 32 bits.
        for (int n = 0; n < 32; n++) {
            maskValues[n] = i - 1;
            i += i;
        }
        pendingFlags = 0;
    }

    public abstract void setStatus(int status);

    /**
     * The second check isActive makes, reached only when isEnabled(false) is false.
     */
    public abstract boolean isReady(int i);

    /**
     * Always drops rasterizer; bool also releases maskValues.
     */
    public static void reset(boolean bool) {
        try {
            rasterizer = null;
            if (bool)
                maskValues = null;
        } catch (RuntimeException runtimeexception) {
            // Each try block here rethrows a RuntimeException wrapped with a tag holding the
            // call's arguments.
            throw ExceptionWrapper.wrap(runtimeexception, ("fa.U(" + bool + ')'));
        }
    }

    /**
     * The last check isActive makes, reached only when both other predicates are false.
     */
    public abstract boolean hasPending(int i);

    /**
     * Replaces the cache table with a fresh Bzip2Tables, records flag in MapSetup.spareFlag and
     * resets every node in ParticleRegistry.systems.
     */
    public static void resetCaches(int flag) {
        try {
            resetCount++;
            CacheHolder.cacheTable = new Bzip2Tables(8);
            MapSetup.spareFlag = flag;
            // The walk starts with nextNode and advances with nextCursorNode; each node is cast to
            // ParticleSystem.
            for (ParticleSystem resetnode = (ParticleSystem) ParticleRegistry.systems.nextNode((byte) 51); resetnode != null; resetnode = (ParticleSystem) ParticleRegistry.systems.nextCursorNode(0))
                resetnode.reset();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fa.R(" + flag + ')');
        }
    }

    /**
     * Moves actor one frame toward pathX/pathY at index pathLength - 1 and pops that entry on
     * arrival. useConfig is the walk rule for actors that are not NpcEntity. When instant is true,
     * stepping is used however far away the target is, and path-length speed boosts are skipped.
     */
    public static void moveActor(boolean useConfig, Entity actor, boolean instant) {
        try {
            moveCount++;
            AnimationData animData = actor.getSequence(4);
            // An empty path clears both outputs and drops any owed catch-up steps.
            if (actor.pathLength == 0) {
                LinkedNodeCache.unusedCounterA = -1;
                actor.pathIndex = 0;
                TileNode.lastTileCount = 0;
            } else {
                {
                    // While the idle sequence cannot run during movement (replayFrames 0 with
                    // steps counted, or frameSkip 0 without), the actor stays put this frame.
                    if (actor.idleAnimationId != -1 && actor.combatLevel == 0) {
                        SequenceDefinition seq = AnimationCache.getSequence(-8192, actor.idleAnimationId);
                        if (actor.pathStepCount > 0 && seq.replayFrames == 0) {
                            LinkedNodeCache.unusedCounterA = -1;
                            TileNode.lastTileCount = 0;
                            // pathIndex counts stalled frames; the catch-up rule below repays them
                            // later at speed 8.
                            actor.pathIndex++;
                            return;
                        }
                        if (actor.pathStepCount <= 0 && seq.frameSkip == 0) {
                            TileNode.lastTileCount = 0;
                            LinkedNodeCache.unusedCounterA = -1;
                            actor.pathIndex++;
                            return;
                        }
                    }
                    // Same stall rule for the spot animation, applied only once shadowLevel has
                    // reached AnimationCache.currentCycle.
                    if (actor.spotAnimationId != -1 && actor.shadowLevel <= AnimationCache.currentCycle) {
                        Definition def = DefinitionCache.getDefinition(actor.spotAnimationId, 4096);
                        if (def.animated && def.sequenceId != -1) {
                            SequenceDefinition seq = AnimationCache.getSequence(-8192, def.sequenceId);
                            if (actor.pathStepCount > 0 && seq.replayFrames == 0) {
                                LinkedNodeCache.unusedCounterA = -1;
                                TileNode.lastTileCount = 0;
                                actor.pathIndex++;
                                return;
                            }
                            if (actor.pathStepCount <= 0 && seq.frameSkip == 0) {
                                LinkedNodeCache.unusedCounterA = -1;
                                actor.pathIndex++;
                                TileNode.lastTileCount = 0;
                                return;
                            }
                        }
                    }
                    int currentX = actor.fineX;
                    int currentY = actor.fineY;
                    // Tiles are 128 fine units; for example, pathX 10 with getMoveSpeed returning
                    // 1 gives 10 * 128 + 64 = 1344.
                    int destX = actor.pathX[actor.pathLength - 1] * 128 + actor.getMoveSpeed(-30129) * 64;
                    int destY = actor.pathY[-1 + actor.pathLength] * 128 + actor.getMoveSpeed(-30129) * 64;
                    // snap straight to the destination when it is more than two tiles away
                    if (instant || (-currentX + destX <= 256 && ~(-currentX + destX) <= 255 && -currentY + destY <= 256 && ~(-currentY + destY) <= 255)) {
                        {
                            // Picks one of eight headings spaced 2048 apart from the signs of the
                            // X and Y deltas; if both deltas are zero the target angle is left
                            // unchanged.
                            if (destX > currentX) {
                                if (currentY < destY)
                                    actor.setTargetAngle(10240, -51);
                                else if (currentY > destY)
                                    actor.setTargetAngle(14336, -101);
                                else
                                    actor.setTargetAngle(12288, -98);
                            } else if (destX < currentX) {
                                if (destY > currentY)
                                    actor.setTargetAngle(6144, -92);
                                else if (currentY > destY)
                                    actor.setTargetAngle(2048, -65);
                                else
                                    actor.setTargetAngle(4096, -44);
                            } else if (~destY < ~currentY)
                                actor.setTargetAngle(8192, -108);
                            else if (~currentY < ~destY)
                                actor.setTargetAngle(0, -100);
                        }
                        // Base step of 4 fine units per frame, raised below for longer queued
                        // paths.
                        int speed = 4;
                        // For an NpcEntity the definition's clipsWalk flag replaces useConfig.
                        boolean isNpc = useConfig;
                        {
                            if (actor instanceof NpcEntity)
                                isNpc = ((NpcEntity) actor).definition.clipsWalk;
                            if (!isNpc) {
                                // Without clipsWalk: speed 6 for more than one queued step and 8
                                // for more than two.
                                if (!instant && actor.pathLength > 1)
                                    speed = 6;
                                if (!instant && ~actor.pathLength < -3)
                                    speed = 8;
                            } else {
                                // With clipsWalk: speed 2 while still turning (no queued sequence
                                // and a nonzero turn rate), then 6 for more than two steps and 8
                                // for more than three.
                                int angleDiff = -actor.facing.position + actor.targetAngle;
                                if (angleDiff != 0 && actor.queuedSequence == -1 && ~actor.defaultTurnRate != -1)
                                    speed = 2;
                                if (!instant && ~actor.pathLength < -3)
                                    speed = 6;
                                if (!instant && ~actor.pathLength < -4)
                                    speed = 8;
                            }
                            // Repays one stalled frame by moving at 8 when more than one step
                            // remains.
                            if (~actor.pathIndex < -1 && ~actor.pathLength < -2) {
                                speed = 8;
                                actor.pathIndex--;
                            }
                            // step type 2 doubles the speed, 0 halves it
                            byte stepType = actor.pathFlags[-1 + actor.pathLength];
                            if (~stepType != -3) {
                                if (stepType == 0)
                                    speed >>= 1;
                            } else
                                speed <<= 1;
                            TileNode.lastTileCount = 0;
                            // An ambientVolume other than -1 switches to smoothed motion:
                            // tileOffset is a velocity in 1/128 units per frame, and speed is
                            // scaled by 128 to serve as its cap.
                            if (~animData.ambientVolume != 0) {
                                speed <<= 7;
                                {
                                    // Mid-path the velocity rises by ambientVolume per frame up to
                                    // the cap; for example, with ambientVolume 32 and cap 512 it
                                    // takes 16 frames to reach 4 units per frame.
                                    if (actor.pathLength != 1) {
                                        if (~actor.tileOffset <= ~speed) {
                                            if (~actor.tileOffset < -1) {
                                                actor.tileOffset -= animData.ambientVolume;
                                                if (~actor.tileOffset > -1)
                                                    actor.tileOffset = 0;
                                            }
                                        } else {
                                            actor.tileOffset += animData.ambientVolume;
                                            if (speed < actor.tileOffset)
                                                actor.tileOffset = speed;
                                        }
                                    } else {
                                        // On the last step the code brakes from the larger axis
                                        // distance, also scaled by 128, so the actor can stop on
                                        // the target.
                                        int tileOffsetSquared = actor.tileOffset * actor.tileOffset;
                                        int distanceX = (actor.fineX <= destX ? -actor.fineX + destX : -destX + actor.fineX) << 7;
                                        int distanceY = (~actor.fineY >= ~destY ? -actor.fineY + destY : actor.fineY + -destY) << 7;
                                        int distance = ~distanceY <= ~distanceX ? distanceY : distanceX;
                                        int requiredValue = animData.ambientVolume * 2 * distance;
                                        // Halves the velocity when v squared exceeds 2 *
                                        // ambientVolume * distance, which is the braking distance
                                        // test.
                                        if (requiredValue < tileOffsetSquared)
                                            actor.tileOffset /= 2;
                                        else if (~distance > ~(tileOffsetSquared / 2)) {
                                            actor.tileOffset -= animData.ambientVolume;
                                            if (actor.tileOffset < 0)
                                                actor.tileOffset = 0;
                                        } else if (actor.tileOffset < speed) {
                                            actor.tileOffset += animData.ambientVolume;
                                            if (~actor.tileOffset < ~speed)
                                                actor.tileOffset = speed;
                                        }
                                    }
                                    // Converts back to fine units per frame with a floor of 1; a
                                    // velocity of 32 gives 0, so the actor still moves 1.
                                    speed = actor.tileOffset >> 7;
                                    if (~speed > -2)
                                        speed = 1;
                                }
                            }
                            // Steps each axis toward the target and clamps it there, so the actor
                            // never overshoots; lastTileCount gets 4 for +X, 8 for -X, 1 for +Y
                            // and 2 for -Y, so a diagonal step sets two bits.
                            if (destX > currentX) {
                                TileNode.lastTileCount |= 4;
                                actor.fineX += speed;
                                if (~actor.fineX < ~destX)
                                    actor.fineX = destX;
                            } else if (currentX > destX) {
                                actor.fineX -= speed;
                                TileNode.lastTileCount |= 8;
                                if (~actor.fineX > ~destX)
                                    actor.fineX = destX;
                            }
                            if (~currentY > ~destY) {
                                actor.fineY += speed;
                                TileNode.lastTileCount |= 1;
                                if (~actor.fineY < ~destY)
                                    actor.fineY = destY;
                            } else if (~destY > ~currentY) {
                                actor.fineY -= speed;
                                TileNode.lastTileCount |= 2;
                                if (~destY < ~actor.fineY)
                                    actor.fineY = destY;
                            }
                            // On arrival the path entry is popped, and pathStepCount, when
                            // positive, is decremented too.
                            if (actor.fineX == destX && actor.fineY == destY) {
                                if (~actor.pathStepCount < -1)
                                    actor.pathStepCount--;
                                actor.pathLength--;
                            }
                            // Publishes 2 for full-speed steps and otherwise the step type of the
                            // entry just used.
                            if (speed < 8)
                                LinkedNodeCache.unusedCounterA = stepType;
                            else
                                LinkedNodeCache.unusedCounterA = 2;
                        }
                    } else {
                        // Targets more than 256 fine units away on either axis are reached at
                        // once, with no direction bits set.
                        LinkedNodeCache.unusedCounterA = -1;
                        actor.fineX = destX;
                        TileNode.lastTileCount = 0;
                        actor.fineY = destY;
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, (("fa.T("
                    + useConfig + ',') + (actor != null ? "{...}" : "null")
                    + ',' + instant + ')'));
        }
    }

    public abstract int getLevel(int i);

    public abstract int getOffset(int i);

    /**
     * The first check isActive makes, always passing false.
     */
    public abstract boolean isEnabled(boolean bool);

    /**
     * Unlinks every CacheRegistry node whose top 16 key bits equal id. With recurse, a pass with
     * -51 runs first; the masked key lies in 0..65535, so that pass unlinks nothing and only adds
     * a second refreshCount increment.
     */
    public static void clearById(int id, boolean recurse) {
        try {
            if (recurse)
                clearById(-51, false);
            refreshCount++;
            for (Node node = CacheRegistry.registry.startIteration(0); node != null; node = CacheRegistry.registry.nextNode(-1)) {
                // A long shift uses only the low 6 bits of the distance, so this shifts by 48.
                if (id == (0xffffL & node.key >> -1417459280))
                    node.unlink((byte) -22);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, (("fa.S(" + id + ',') + recurse + ')'));
        }
    }

    public static int refreshCount = 0;

    /**
     * Returns true when any of isEnabled, isReady or hasPending reports true.
     */
    public boolean isActive(int index) {
        try {
            checkCount++;
            // (index - 52) / 33 truncates to 0 for any index from 20 to 84, so those values throw
            // an ArithmeticException, which is wrapped like any other failure.
            int unused = -102 / ((index - 52) / 33);
            // The checks short-circuit in this order, so a later predicate is called only when the
            // earlier ones return false.
            if (this.isEnabled(false) || this.isReady(-30204) || this.hasPending(0))
                return true;
            return false;
        } catch (RuntimeException runtimeexception) {
            throw (ExceptionWrapper.wrap(runtimeexception, ("fa.V(" + index + ')')));
        }

    }

    public abstract MovementState getState(int i);

    public abstract void setMode(int mode);
}
