/**
 * Keeps a list of particle emitters and a queue of config entries in step with the cameras and
 * configs passed to each refresh, then advances the emitters over elapsed time. refresh runs
 * syncEntries and then syncQueue. Each pass keeps existing members that match an array element,
 * drops or marks unmatched ones unless the flag is set, and adds new members for unmatched
 * elements while fewer than eight are held. process resets the system once no refresh has come for
 * over 750 ms; otherwise it emits particles for the time since its previous call.
 */
public class ParticleSystem extends LinkedNode {

    public static int activeCount;
    /**
     * Shared by every instance and cleared at the start of each syncEntries pass; index i is set
     * once cameras[i] has an emitter.
     */
    public static boolean[] entryMatched = new boolean[8];
    public boolean pendingReset;
    /**
     * The same per-pass match flags for syncQueue, indexed by position in the configs array.
     */
    public static boolean[] syncMatched = new boolean[8];
    public boolean active;
    public int originX;
    public Buffer particleList;
    public int originY;
    public int entryCount;
    public long lastTime;
    public LinkedList queue;
    public int width;
    public boolean dirty;
    public int queueCount;
    public long currentTime;
    public int height;
    /** The last tile column of the bounds; originY is the first, width and height the rows. */
    public int maxTileX;
    public AnimationFrame frame;
    public int slotCount;
    public Particle[] particleSlots;

    /**
     * Releases queued entries whose viewBounds kind is 1, swaps in empty containers and unlinks
     * the system; pendingReset stays true, so later refresh calls do nothing.
     */
    public void reset() {
        pendingReset = true;
        for (ProjectedConfig entry = (ProjectedConfig) queue.first((byte) -128); entry != null; entry = (ProjectedConfig) queue.next(true)) {
            if (entry.viewBounds.kind == 1) {
                entry.release(-31493);
            }
        }
        particleSlots = new Particle[8192];
        slotCount = 0;
        particleList = new Buffer();
        entryCount = 0;
        queue = new LinkedList();
        queueCount = 0;
        unlink(-13388);
    }

    public void refresh(CollisionMap collisionMap, long time, Camera2[] cameras, Config[] configs, boolean flag) {
        // After a reset lastTime stops advancing.
        if (!pendingReset) {
            syncEntries(collisionMap, cameras, flag);
            syncQueue(configs, flag);
            lastTime = time;
        }
    }

    public void syncQueue(Config[] configs, boolean flag) {
        for (int i = 0; i < 8; i++) {
            syncMatched[i] = false;
        }
        outer:
        for (ProjectedConfig entry = (ProjectedConfig) queue.first((byte) -128); entry != null; entry = (ProjectedConfig) queue.next(true)) {
            if (configs != null) {
                for (int i = 0; i < configs.length; i++) {
                    // An entry matches a config or its parent by identity; the first matching
                    // index is marked and the entry is updated.
                    if (entry.config == configs[i] || entry.config == configs[i].parent) {
                        syncMatched[i] = true;
                        entry.update(-127);
                        continue outer;
                    }
                }
            }
            // With flag true, unmatched entries stay queued but are not updated.
            if (!flag) {
                entry.unlink((byte) -22);
                queueCount--;
                // Removed entries carrying flag 8 are released and give one unit back to the
                // shared MapSetup.spareFlag count.
                if (entry.hasFlag(8)) {
                    entry.release(-31493);
                    MapSetup.spareFlag--;
                }
            }
        }
        if (configs != null) {
            for (int i = 0; i < configs.length; i++) {
                // With 6 entries queued and 4 unmatched configs, only the first two unmatched
                // configs get entries.
                if (queueCount == 8) {
                    return;
                }
                if (!syncMatched[i]) {
                    ProjectedConfig entry = null;
                    // An entry is registered in CacheHolder.cacheTable under the config id only
                    // when its sequence kind is 1 and spareFlag is below 32; otherwise an
                    // unregistered entry is made.
                    if (SequenceEffect.loadSequenceDefinition(configs[i].id, true).kind == 1 && MapSetup.spareFlag < 32) {
                        entry = new ProjectedConfig(configs[i], this);
                        CacheHolder.cacheTable.add(entry, 119, configs[i].id);
                        MapSetup.spareFlag++;
                    }
                    if (entry == null) {
                        entry = new ProjectedConfig(configs[i], this);
                    }
                    queue.addLast((byte) 101, entry);
                    queueCount++;
                    syncMatched[i] = true;
                }
            }
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public void clearActive() {
        active = false;
    }

    /**
     * Clears the frame's entries, then has every emitter update its particles at currentTime.
     */
    public void flush() {
        frame.entries.clear((byte) -110);
        for (ParticleEmitter emitter = (ParticleEmitter) particleList.nextNode((byte) 51); emitter != null; emitter = (ParticleEmitter) particleList.nextCursorNode(0)) {
            emitter.updateParticles(currentTime, -124);
        }
    }

    public void setLastTime(long time) {
        lastTime = time;
    }

    public boolean process(CollisionMap collisionMap, long time) {
        // active is true when a refresh has moved lastTime away from the time of the previous
        // process call.
        if (lastTime != currentTime) {
            setActive();
        } else {
            clearActive();
        }
        // Reset once more than 750 ms have passed since the last refresh.
        if (time - lastTime > 750L) {
            reset();
            return false;
        }
        // With currentTime 1000 and time 1040, emitters advance by 40.
        int elapsed = (int) (time - currentTime);
        // Set by the constructor and markDirty: each emitter first emits tween.startY times with
        // an elapsed value of 1 before the normal step.
        if (dirty) {
            for (ParticleEmitter emitter = (ParticleEmitter) particleList.nextNode((byte) 51); emitter != null; emitter = (ParticleEmitter) particleList.nextCursorNode(0)) {
                for (int j = 0; j < emitter.tween.startY; j++) {
                    emitter.emitParticles(collisionMap, (byte) 37, 1, !active, time);
                }
            }
            dirty = false;
        }
        for (ParticleEmitter emitter = (ParticleEmitter) particleList.nextNode((byte) 51); emitter != null; emitter = (ParticleEmitter) particleList.nextCursorNode(0)) {
            emitter.emitParticles(collisionMap, (byte) 37, elapsed, !active, time);
        }
        // Recorded last, so the next call measures elapsed from this time.
        currentTime = time;
        return true;
    }

    public void setActive() {
        active = true;
    }

    public static void releaseStatics() {
        entryMatched = null;
        syncMatched = null;
    }

    public AnimationFrame getBank() {
        return frame;
    }

    public void setBounds(int x, int y, int z, int width, int height) {
        originX = x;
        originY = y;
        maxTileX = z;
        this.width = width;
        this.height = height;
    }

    /**
     * Both times start at startTime, so the first process call clears active, and dirty makes it
     * run the repeated emission first.
     */
    public ParticleSystem(int startTime) {
        pendingReset = false;
        active = false;
        particleList = new Buffer();
        entryCount = 0;
        queue = new LinkedList();
        dirty = false;
        queueCount = 0;
        frame = new AnimationFrame();
        slotCount = 0;
        particleSlots = new Particle[8192];
        // Registers the system in ParticleRegistry.systems as soon as it is built.
        ParticleRegistry.systems.insertNode(94, this);
        lastTime = startTime;
        currentTime = startTime;
        dirty = true;
    }

    public void syncEntries(CollisionMap collisionMap, Camera2[] cameras, boolean flag) {
        for (int i = 0; i < 8; i++) {
            entryMatched[i] = false;
        }
        outer:
        for (ParticleEmitter emitter = (ParticleEmitter) particleList.nextNode((byte) 51); emitter != null; emitter = (ParticleEmitter) particleList.nextCursorNode(0)) {
            if (cameras != null) {
                for (int i = 0; i < cameras.length; i++) {
                    // A matched emitter recomputes its geometry and loses its finished mark.
                    if (emitter.camera == cameras[i] || emitter.camera == cameras[i].parent) {
                        entryMatched[i] = true;
                        emitter.recomputeGeometry(false);
                        emitter.finished = false;
                        continue outer;
                    }
                }
            }
            if (!flag) {
                // Unmatched emitters with no active particles are unlinked; ones that still have
                // particles stay listed but are marked finished.
                if (emitter.activeCount == 0) {
                    emitter.unlink(-13388);
                    entryCount--;
                } else {
                    emitter.finished = true;
                }
            }
        }
        if (cameras != null) {
            for (int i = 0; i < cameras.length; i++) {
                if (entryCount == 8) {
                    return;
                }
                if (!entryMatched[i]) {
                    // New emitters start from lastTime, the time of the latest refresh.
                    ParticleEmitter emitter = new ParticleEmitter(collisionMap, cameras[i], this, lastTime);
                    particleList.insertNode(-128, emitter);
                    entryCount++;
                    entryMatched[i] = true;
                }
            }
        }
    }

}
