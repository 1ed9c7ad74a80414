/**
 * Wraps a LocAnimator so that an animated scene object can be placed in the scene, drawn,
 * hit-tested and queried through the Renderable and SpriteProvider contracts. The constructor
 * passes placement data to the superclass and builds the animator. Most instance methods check a
 * guard argument against one fixed value, bump a static counter and then either return a fixed
 * fallback or forward to the animator, which holds the model, sequence, shape and variant state.
 * Static helpers load and cache object definitions from the active archive, swap that archive and
 * queue an outgoing packet. The static fields stringTable and pendingResult are shared by all
 * instances and cleared by several methods.
 */
public class AnimatedSceneLoc extends Renderable
        implements
            SpriteProvider {
    public LocAnimator animator;
    public boolean interactive;
    public static short shortValue;
    public static int detachCount;
    public static int getModelCount;
    public static int initializeCount;
    public static int stateChangeCount;
    public static int extraCounterA;
    public static int buildModelCount;
    public static int extraCounterB;
    public static int resetCount;
    public static AsyncResult pendingResult;
    public static int planeQueryCount;
    public static int flushCount;
    public static int loadedQueryCount;
    public static int animatingQueryCount;
    public static int definitionLoadCount;
    public static int hitTestCount;
    public static int frameIndexQueryCount;
    public static int sizeXQueryCount;
    public static int sizeYQueryCount;
    public static String[] stringTable;
    public static int archiveSetCount;
    public static int attachCount;
    public static int refreshCount;
    public static int noneIndex;

    public AnimatedSceneLoc(CollisionMap collisionMap, SceneryDefinition sceneryType,
            int varbitId, int transformType, int dir, int plane, int sizeX,
            int sizeY, int worldX, boolean closed, int height, int worldZ,
            int sceneX, int sceneZ, int tickType) {
        // The third-from-last flag is true only when the definition's lodLevel is exactly 1. After
        // super returns, this.plane is the inherited field, and it is passed to the animator
        // alongside the raw plane argument.
        super(dir, sizeX, sizeY, worldX, height, worldZ, sceneX, sceneZ,
                sceneryType.lodLevel == 1, DefaultServer.computeFlags(transformType, 2, varbitId));
        try {
            animator = new LocAnimator(collisionMap, sceneryType, varbitId,
                    transformType, this.plane, plane, sizeX, worldX, closed, tickType);
            // Closed objects are never interactive, even when their definition has a nonzero
            // interactType; buildModel reads this flag to decide whether to obtain a screen-bounds
            // group.
            interactive = sceneryType.interactType != 0 && !closed;
        } catch (RuntimeException runtimeexception) {
            // Each method wraps a RuntimeException with a "fb.<method>(args)" trace. Object
            // arguments are shown as "{...}" or "null" so that their contents never reach the
            // message.
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.<init>(").append(collisionMap != null ? "{...}" : "null").append(',')
                    .append(sceneryType != null ? "{...}" : "null").append(',').append(varbitId).append(',')
                    .append(transformType).append(',').append(dir).append(',').append(plane).append(',')
                    .append(sizeX).append(',').append(sizeY).append(',').append(worldX).append(',')
                    .append(closed).append(',').append(height).append(',').append(worldZ).append(',')
                    .append(sceneX).append(',').append(sceneZ).append(',').append(tickType)
                    .append(')').toString());
        }
    }

    @Override
    public boolean isReady(int guard) {
        try {
            loadedQueryCount++;
            // Any guard other than -3673 drops the shared stringTable for every instance. The
            // matching guard is what the animator needs: -3673 ^ 0xfffff1d8 = 127.
            if (guard != -3673)
                stringTable = null;
            return animator.isAnimationEnabled(guard ^ 0xfffff1d8);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.D(").append(guard).append(')').toString());
        }
    }

    @Override
    public void linkNeighbour(boolean flag, byte guard, int first, int second,
            ClipGrid grid, int third, CollisionMap map) {
        try {
            // Throws ArithmeticException for some guard values
            int ignored = 70 % ((-16 - guard) / 62);
            initializeCount++;
            throw new IllegalStateException();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.O(").append(flag).append(',').append(guard).append(',').append(first)
                    .append(',').append(second).append(',').append(grid != null ? "{...}" : "null").append(',')
                    .append(third).append(',').append(map != null ? "{...}" : "null").append(')').toString());
        }
    }

    @Override
    public int computeOffset(int guard) {
        try {
            frameIndexQueryCount++;
            // Only the guard 131910471 reaches the animator's model height. computeOffset(-10)
            // from isValid takes this branch and gets -5.
            if (guard != 131910471)
                return -5;
            return animator.getModelHeight(-62);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.T(").append(guard).append(')').toString());
        }
    }

    @Override
    public void resetState(int state) {
        try {
            // States other than 6 return without any effect; state 6 counts the call and then
            // fails.
            if (state == 6) {
                stateChangeCount++;
                throw new IllegalStateException();
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.Q(").append(state).append(')').toString());
        }
    }

    @Override
    public void assign(int guard, CollisionMap map) {
        try {
            // Throws ArithmeticException for some guard values
            int ignored = -98 / (guard / 55);
            animator.rebuildModel(map, (byte) -123);
            detachCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.A(").append(guard).append(',').append(map != null ? "{...}" : "null")
                    .append(')').toString());
        }
    }

    @Override
    public void reset(int guard) {
        try {
            // As in isReady, a mismatched guard clears the shared stringTable, while the reset
            // counter is bumped for every guard.
            if (guard != 17184)
                stringTable = null;
            resetCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.E(").append(guard).append(')').toString());
        }
    }

    @Override
    public int getCount(byte guard) {
        try {
            sizeXQueryCount++;
            // Guards of -35 or more get the fixed value 123; only -36 and below return the
            // animator's sequenceId.
            if (guard > -36)
                return 123;
            return animator.sequenceId;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.H(").append(guard).append(')').toString());
        }
    }

    @Override
    public Model createSprite(CollisionMap map, boolean flag, int flags) {
        try {
            getModelCount++;
            // When flag is false, the animator's model is rebuilt with a null map through assign
            // before the sprite is built with the caller's map.
            if (!flag)
                assign(-58, null);
            return animator.buildModel(-12, false, flags, map, 0, false, 0);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.C(").append(map != null ? "{...}" : "null").append(',').append(flag)
                    .append(',').append(flags).append(')').toString());
        }
    }

    @Override
    public boolean isValid(boolean flag) {
        try {
            animatingQueryCount++;
            // computeOffset(-10) returns -5 without touching the animator. Its only effect is a
            // counter increment, and this method returns false for every input.
            if (!flag)
                computeOffset(-10);
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.P(").append(flag).append(')').toString());
        }
    }

    @Override
    public boolean pick(int x, CollisionMap map, int guard, int y) {
        try {
            // A mismatched guard clears interactive for good, so later buildModel calls on this
            // object skip the bounds group. The matching guard 4835 yields 4835 ^ 0xffffed17 =
            // -12, the value the other buildModel calls pass directly.
            if (guard != 4835)
                interactive = false;
            hitTestCount++;
            Model model = animator.buildModel(guard ^ 0xffffed17, false, 65536, map,
                    fineY, false, fineX);
            if (model == null)
                return false;
            // The camera from the map is moved to this object's fine position and height before
            // the ray test, because intersects works against that camera.
            Camera camera = map.getMaterial();
            camera.setTranslation(fineX, heightOffset, fineY);
            return model.intersects(x, y, camera, false);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.L(").append(x).append(',').append(map != null ? "{...}" : "null")
                    .append(',').append(guard).append(',').append(y).append(')').toString());
        }
    }

    @Override
    public void render(CollisionMap map, byte guard) {
        // This method has no wrapping try block, so a failure here propagates as a raw
        // RuntimeException.
        refreshCount++;
        // Guards above -50 call getHeight(-77), which only bumps planeQueryCount and returns -26,
        // since -77 is below 118; the result is discarded.
        if (guard > -50)
            getHeight(-77);
        Model model = animator.buildModel(-12, true, 131072, map,
                fineY, true, fineX);
        if (model != null)
            animator.updateEffects(16287, minTileX, maxTileX,
                    minTileY, false, map, model, maxTileY);
    }

    @Override
    public void bind(CollisionMap map, int guard) {
        attachCount++;
        // Cached animator data is cleared before anything else. A guard other than 4257 then calls
        // createSprite with a null map and flag false, which also runs assign(-58, null).
        animator.clearCachedData(2, map);
        if (guard != 4257)
            createSprite(null, false, -83);
    }

    @Override
    public int getHeight(int guard) {
        try {
            planeQueryCount++;
            // Guards below 118 return -26, and only guards of 118 or more read the animator's
            // shapeType.
            if (guard < 118)
                return -26;
            return animator.shapeType;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.B(").append(guard).append(')').toString());
        }
    }

    @Override
    public int getWidth(int guard) {
        try {
            // Unlike the other queries, the counter is bumped only when the guard matches, so
            // calls that get the fallback -99 are not counted.
            if (guard != -5944)
                return -99;
            sizeYQueryCount++;
            return animator.variant;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.F(").append(guard).append(')').toString());
        }
    }

    @Override
    public RenderJob buildModel(byte guard, CollisionMap map) {
        try {
            buildModelCount++;
            // The model is built before the guard is checked, so a null model returns null for any
            // guard, and any guard other than -120 builds a model but draws nothing.
            Model model = animator.buildModel(-12, false, 1024, map,
                    fineY, true, fineX);
            if (model == null)
                return null;
            if (guard == -120) {
                Camera camera = map.getMaterial();
                camera.setTranslation(fineX, heightOffset, fineY);
                RenderJob layerGroup = null;
                if (interactive)
                    layerGroup = ScreenBoundsPool.obtain(1,
                            21654 + guard);
                // With an overlay present, the map draws the model using the overlay's animation
                // frame; without one, the model draws itself with the same camera and bounds.
                if (animator.overlay != null) {
                    AnimationFrame frame = animator.overlay.getBank();
                    map.drawModel(model, frame, camera,
                            (layerGroup == null ? null
                                    : layerGroup.bounds[0]),
                            0);
                } else
                    model.draw(camera,
                            (layerGroup == null ? null
                                    : layerGroup.bounds[0]),
                            0);
                animator.updateEffects(16287, minTileX, maxTileX,
                        minTileY, true, map, model, maxTileY);
                return layerGroup;
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.J(").append(guard).append(',').append(map != null ? "{...}" : "null")
                    .append(')').toString());
        }
    }

    public static SceneObjectDefinition loadDefinition(int id, byte salt) {
        try {
            definitionLoadCount++;
            final BitReverser cache = MapRegionLoader.definitionCache;
            SceneObjectDefinition definition;
            synchronized (cache) {
                // The cache is locked only for the lookup and later for the store. The decode in
                // between runs unlocked.
                definition = (SceneObjectDefinition) MapRegionLoader.definitionCache.get(id, 0);
            }

            if (definition != null) {
            } else {
                final byte[] data = ArchiveRegistry.activeArchive.getFile((byte) 108, DefinitionIds.groupId(-8648, id), FrameHolder.fileId(127, id));
                definition = new SceneObjectDefinition();
                definition.cacheKey = id;
                // Throws ArithmeticException for some salt values
                int ignored = 9 % ((-41 - salt) / 39);
                // A missing file still produces a definition: decoding is skipped, ensureDefaults
                // fills it, and that default definition is cached under the id like a decoded one.
                if (data != null) {
                    definition.decodeAll(137, new Stream(data));
                }
                definition.ensureDefaults(0);
                BitReverser storeCache = MapRegionLoader.definitionCache;
                synchronized (storeCache) {
                    MapRegionLoader.definitionCache.put((byte) 13, definition, id);
                }
            }
            return definition;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.I(").append(id).append(',').append(salt).append(')').toString());
        }
    }

    public static void setArchive(Archive archive, int guard) {
        try {
            // Only guard -24928 swaps the archive. Any other guard leaves the archive, counter and
            // sequence unchanged without error.
            if (guard == -24928) {
                ArchiveRegistry.activeArchive = archive;
                archiveSetCount++;
                // The sequence is refreshed from the new archive's file count for group 4 right
                // after the swap, so it always matches the active archive.
                MapRegionLoader.sequence = (ArchiveRegistry.activeArchive
                        .getGroupFileCount(4, (byte) 56));
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.K(").append(archive != null ? "{...}" : "null").append(',').append(guard)
                    .append(')').toString());
        }
    }

    public static void flushOutput(int packetId) {
        try {
            flushCount++;
            TracedException.outgoingCount++;
            // The packet header must be written first so that the single zero byte that follows
            // becomes its payload.
            OutgoingPackets.outStream.sendPacket(packetId, -2);
            OutgoingPackets.outStream.writeByte(0, (byte) -96);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.M(").append(packetId).append(')').toString());
        }
    }

    public static void clearCaches(int guard) {
        try {
            stringTable = null;
            // Guards below 2 load definition 40 between the two clears, which puts it in the
            // definition cache if it is not there already.
            if (guard < 2)
                loadDefinition(40, (byte) 55);
            pendingResult = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("fb.R(").append(guard).append(')').toString());
        }
    }

    static {
        shortValue = (short) 1;
        noneIndex = -1;
        stringTable = new String[200];
        // The instance is not stored, so any effect of this line comes from the ClanChatStrings
        // constructor.
        new ClanChatStrings(
                "Your clan channel has now been enabled!",
                "Dein Chatraum ist jetzt eingeschaltet.",
                "Votre canal de clan est activ\u00e9 !", "Seu canal de cl\u00e3 j\u00e1 est\u00e1 ativado!");
    }
}
