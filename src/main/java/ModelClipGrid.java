/**
 * Describes a placed object made of up to three models, a base, an overlay and an extra, each
 * loaded by id through MapRegionLoader and placed at the inherited position. buildModel draws them
 * into a pooled three-slot RenderJob, with the base in bounds[0], the overlay in bounds[1] and the
 * extra in bounds[2]. pick hit-tests them in base, overlay, extra order. An id of -1 marks an
 * absent overlay or extra, and the constructor starts both at -1. Static helpers count the missing
 * parts of a cached entry and create the bit reversers for the two codecs.
 */
public class ModelClipGrid extends PositionedClipGrid {
    public int baseModelId;
    public int overlayModelOffset;
    public int extraModelOffset;
    /**
     * -1 means no overlay model; the checks use ~overlayModelId != 0, which holds for every value
     * except -1.
     */
    public int overlayModelId;
    public int baseModelOffset;
    /**
     * -1 means no extra model, tested the same way as overlayModelId.
     */
    public int extraModelId;
    public static int initCount;
    public static int pendingCount;
    /**
     * Fifteen entries; clearSlotSizes sets the reference to null.
     */
    public static int[] slotSizes = new int[] { 2, 1, 1, 1, 2, 2, 2, 1, 3, 3, 3, 2, 0, 4, 0 };
    public static int slotLimit = 10;
    public static int defaultSlot = -1;
    public static int buildCount;
    public static int updateCount;
    public static int lookupCount;
    public static int hitTestCount;

    public ModelClipGrid() {
        overlayModelId = -1;
        extraModelId = -1;
    }

    @Override
    public RenderJob buildModel(byte check, CollisionMap controller) {
        try {
            buildCount++;
            Camera camera = controller.getMaterial();
            // Arguments go in X, Z, Y order, the same as in pick.
            camera.setTranslation(positionX, positionZ, positionY);
            // The 3 matches the three bounds slots used below.
            RenderJob group = ScreenBoundsPool.obtain(3, 21534);
            // Only a set extra model is loaded. A null model leaves bounds[2] undrawn, but the job
            // is still returned.
            if (~extraModelId != 0) {
                Model model = MapRegionLoader.loadObjectDefinition(0, extraModelId).buildModel((byte) 125, null, -1, extraModelOffset, 0, 1024, null, 0, controller);
                if (model != null)
                    model.draw(camera, group.bounds[2], 0);
            }
            // Any check other than -120 runs a lookup for entry 90 whose result is discarded; it
            // bumps lookupCount.
            if (check != -120)
                countUnloadedParts(90, false, 8);
            if (~overlayModelId != 0) {
                Model model = MapRegionLoader.loadObjectDefinition(0, overlayModelId).buildModel((byte) 82, null, -1, overlayModelOffset, 0, 1024, null, 0, controller);
                if (model != null)
                    model.draw(camera, group.bounds[1], 0);
            }
            // The base model has no -1 test and is always looked up, with id 0 in a fresh instance
            // unless baseModelId is set.
            Model model = MapRegionLoader.loadObjectDefinition(0, baseModelId).buildModel((byte) 127, null, -1, baseModelOffset, 0, 1024, null, 0, controller);
            if (model != null)
                model.draw(camera, group.bounds[0], 0);
            return group;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ha.J(").append(check).append(',').append(controller != null ? "{...}" : "null").append(')').toString());
        }
    }

    @Override
    public boolean pick(int x, CollisionMap controller, int seed, int y) {
        try {
            hitTestCount++;
            Camera camera = controller.getMaterial();
            camera.setTranslation(positionX, positionZ, positionY);
            // seed ^ seed is always 0, so the first argument matches the other lookups. These
            // lookups pass 65536 where buildModel passes 1024.
            Model model = MapRegionLoader.loadObjectDefinition(seed ^ seed, baseModelId).buildModel((byte) 108, null, -1, baseModelOffset, 0, 65536, null, 0, controller);
            if (model != null && model.intersects(x, y, camera, true))
                return true;
            if (~overlayModelId != 0) {
                model = MapRegionLoader.loadObjectDefinition(0, overlayModelId).buildModel((byte) 111, null, -1, overlayModelOffset, 0, 65536, null, 0, controller);
                if (model != null && model.intersects(x, y, camera, true))
                    return true;
            }
            // Returns on the first hit, so later models are built only when earlier ones miss or
            // come back null.
            if (~extraModelId == 0)
                return false;
            model = MapRegionLoader.loadObjectDefinition(0, extraModelId).buildModel((byte) 112, null, -1, extraModelOffset, 0, 65536, null, 0, controller);
            if (model != null && model.intersects(x, y, camera, true))
                return true;
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ha.L(").append(x).append(',').append(controller != null ? "{...}" : "null").append(',').append(seed).append(',')
                    .append(y).append(')').toString());
        }
    }

    public static int countUnloadedParts(int id, boolean skip, int check) {
        try {
            lookupCount++;
            // skip returns 0 before any lookup. The recursive call below relies on this, so that
            // call only increments lookupCount.
            if (skip)
                return 0;
            CachedEntry lookup = EntryLookup.lookupEntry(skip, id, -104);
            // Without a cached entry, the definition's whole optionValue is returned as the count.
            if (lookup == null)
                return ModelDefinitions.getCachedModel(id, -31016).optionValue;
            int count = 0;
            if (check != -1)
                countUnloadedParts(-105, true, -123);
            // ~index > ~length means index < length. The loop counts ids equal to -1, and the next
            // step adds how far optionValue exceeds the array length. For example, ids {5, -1, -1}
            // with optionValue 4 give 2 + (4 - 3) = 3.
            for (int index = 0; ~index > ~lookup.entryIds.length; index++) {
                if (~lookup.entryIds[index] == 0)
                    count++;
            }
            count += ModelDefinitions.getCachedModel(id, -31016).optionValue - lookup.entryIds.length;
            return count;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ha.A(" + id + ',' + skip + ',' + check + ')');
        }
    }

    public static void clearSlotSizes(int check) {
        try {
            // An unconditional assignment follows the guarded one, so slotSizes ends null for
            // every check.
            if (check <= 16)
                slotSizes = null;
            slotSizes = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ha.C(").append(check).append(')').toString());
        }
    }

    @Override
    public void render(CollisionMap controller, byte check) {
        updateCount++;
        // Only checks of -50 or more overwrite overlayModelOffset with 76.
        if (check >= -50)
            overlayModelOffset = 76;
    }

    public static void initBuffers(int secondarySize, int primarySize, byte check) {
        try {
            initCount++;
            // With any check but -22, the slotSizes table is dropped before the reversers are
            // built.
            if (check != -22)
                clearSlotSizes(-34);
            // secondarySize is the first parameter, but primarySize is the one passed to
            // PrimaryCodec.
            PrimaryCodec.reverser = new BitReverser(primarySize);
            SecondaryCodec.reverser = new BitReverser(secondarySize);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ha.B(" + secondarySize + ',' + primarySize + ',' + check + ')');
        }
    }
}
