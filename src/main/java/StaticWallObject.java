/**
 * Holds one wall scenery object and its model, following the same pattern as StaticSceneLoc. The
 * constructor and loadSoundData look up the SceneryDefinition, pick palette tables by paletteIndex
 * and call buildModelPair, keeping the model and storing its attachment in the sound field.
 * getCachedModel reuses the stored model while map.lookupColour reports 0; otherwise it builds an
 * uncached one. The attachment is handed out once by assign or bind, and afterwards is rebuilt
 * only when cacheable is set. Static members hold an archive, a four-language status message and
 * an active state, and set the MIDI master volume.
 */
public class StaticWallObject extends ClipRegion implements SpriteProvider {
    /**
     * Needs a multi-sampled map, an animatable definition, no fixed palette and a non-zero scene
     * detail; when set, assign and bind can rebuild a spent attachment.
     */
    public boolean cacheable;
    public Model model;
    /**
     * Level index into the palette tables, set from the constructor's modelType.
     */
    public byte paletteIndex;
    /**
     * When true the model is a copy with bit 0x8000 set; resetState clears both.
     */
    public boolean active;
    /**
     * width goes to buildModelPair as its first argument, and height as its shape argument.
     */
    public byte width;
    public byte height;
    /**
     * Read back unsigned with & 0xffff.
     */
    public short definitionKey;
    /**
     * Selects heightLayers with paletteTables[0], and rules out both paletteEnabled and cacheable.
     */
    public boolean fixedPalette;
    /**
     * When set, buildModel draws into a pooled RenderJob and returns it.
     */
    public boolean paletteEnabled;
    /**
     * Layer attachment from the constructor's entry, spent by the first assign or bind.
     */
    public LayerState sound;

    /**
     * Call counters. isActiveCalls counts isValid, getModelCalls createSprite, getSoundIdCalls
     * getCount, updateCalls render (guards below -50 only), testHitCalls pick, isPlayableCalls
     * isReady, linkToCalls linkNeighbour, applyTransformCalls buildModel, playSoundEffectCalls
     * bind, playSoundCalls assign, resetFlagsCalls resetState and advanceCalls reset.
     */
    public static int getCachedModelCalls;
    public static int isActiveCalls;
    public static int getModelCalls;
    public static int getPriorityCalls;
    public static int getSoundIdCalls;
    public static int updateCalls;
    public static int testHitCalls;
    public static int isPlayableCalls;
    public static int linkToCalls;
    public static int applyTransformCalls;
    public static int playSoundEffectCalls;
    public static int setVolumeCalls;
    public static int playSoundCalls;
    public static int resetFlagsCalls;
    public static int advanceCalls;
    public static int getWidthCalls;
    public static int getHeightCalls;
    public static int globalSoundCount;
    public static int loadSoundDataCalls;


    /**
     * Returns the stored model when lookupColour gives 0 for its flags and the requested ones.
     * Otherwise it builds an uncached model and returns it without storing it, or null when none
     * is built.
     */
    public Model getCachedModel(int guard, CollisionMap map, int flags) {

        try {


            getCachedModelCalls++;
            if (this.model != null && map.lookupColour(this.model.getFlags(), flags) == 0) {
                return this.model;
            } else {
                // Callers here pass 0, so paletteIndex keeps the value it was built with.
                if (guard != 0) {
                    this.paletteIndex = 58;
                }

                // 131072 is the guard that loadSoundData needs before it builds anything.
                ModelCacheEntry entry = loadSoundData(flags, false, map, 131072);
                return entry == null ? null : entry.model;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e,
                    "ug.M(" + guard + ',' + (map != null ? "{...}" : "null") + ',' + flags + ')');
        }
    }


    @Override
    public RenderJob buildModel(byte guard, CollisionMap map) {

        try {


            applyTransformCalls++;
            if (this.model == null) {
                return null;
            } else {
                Camera camera = map.getMaterial();
                // The camera goes to startX, startY, sizeX, the same position that pick uses.
                camera.setTranslation(this.startX, this.startY, this.sizeX);

                RenderJob transformGroup = null;
                if (guard != -120) {
                    isReady(34);
                }

                if (this.paletteEnabled) {
                    // guard ^ 0xffffab96 gives 21534 for guard -120, the same value
                    // StaticSceneLoc.buildModel passes to obtain.
                    transformGroup = ScreenBoundsPool.obtain(1, guard ^ 0xffffab96);
                }

                // Without paletteEnabled the model is drawn with null bounds and null is returned,
                // just as when there is no model.
                this.model.draw(camera, transformGroup != null ? transformGroup.bounds[0] : null, 0);
                return transformGroup;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e,
                    "ug.J(" + guard + ',' + (map != null ? "{...}" : "null") + ')');
        }
    }


    @Override
    public void assign(int guard, CollisionMap map) {
        playSoundCalls++;

        // guard / 55 must not be 0, so guards -54 to 54 throw ArithmeticException, which is not
        // wrapped here; the result is not used further.
        guard = 31 / (guard / 55);

        LayerState effect;
        // The constructor's attachment is handed out once and cleared. After that it is rebuilt
        // only when cacheable is set; otherwise nothing is applied.
        if (this.sound == null && this.cacheable) {
            ModelCacheEntry entry = loadSoundData(131072, true, map, 131072);
            effect = entry == null ? null : entry.attachment;
        } else {
            effect = this.sound;
            this.sound = null;
        }
        if (effect != null) {
            LayerUtil.applyLayers(effect, this.paletteIndex, this.startX, this.sizeX, null);
        }
    }


    @Override
    public int getCount(byte guard) {

        try {


            getSoundIdCalls++;
            // Guards above -36 return 108 instead of the key. Otherwise the key comes back
            // unsigned, so a stored -26 reads as 65510.
            return guard > -36 ? 108 : this.definitionKey & 65535;

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.H(" + guard + ')');
        }
    }

    @Override
    public void render(CollisionMap map, byte guard) {

        try {


            // Draws nothing; only guards below -50 are counted.
            if (guard < -50) {
                updateCalls++;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.N(" + (map != null ? "{...}" : "null") + ',' + guard + ')');
        }
    }


    @Override
    public boolean pick(int x, CollisionMap map, int guard, int y) {

        try {


            testHitCalls++;
            // Any guard other than 4835 reports a hit without testing.
            if (guard != 4835) {
                return true;
            } else {
                // Hit tests use flags 65536, so the model is rebuilt when the stored flags do not
                // match.
                Model cachedModel = this.getCachedModel(0, map, 65536);
                if (cachedModel == null) {
                    return false;
                } else {
                    Camera camera = map.getMaterial();
                    camera.setTranslation(this.startX, this.startY, this.sizeX);
                    return cachedModel.intersects(x, y, camera, false);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.L(" + x + ','
                    + (map != null ? "{...}" : "null") + ',' + guard + ',' + y + ')');
        }
    }


    public static void setVolume(int guard, int volume) {

        try {


            // The volume is set before the counter moves; guard is offset by 29147, so -29082
            // passes 65.
            MusicSystem.midiPlayer.setMasterVolume(volume, guard + 29147);
            if (guard != -29082) {
                setVolume(-106, 20);
            }

            setVolumeCalls++;

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.I(" + guard + ',' + volume + ')');
        }
    }

    /**
     * The same status message in English, German, French and Portuguese; clearCache drops it.
     */
    public static ClanChatStrings soundEngineStrings = new ClanChatStrings("Prepared sound engine", "Musik-Engine vorbereitet.", "Moteur son préparé", "Mecanismo de som preparado");
    public static Archive archive;

    @Override
    public boolean isReady(int guard) {

        try {


            isPlayableCalls++;
            // Any guard other than -3673 first runs buildModel with no map.
            if (guard != -3673) {
                this.buildModel((byte) -98, null);
            }

            return this.cacheable;

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.D(" + guard + ')');
        }
    }


    @Override
    public void resetState(int guard) {
        // Any guard other than 6 first runs buildModel with no map.
        if (guard != 6) {
            this.buildModel((byte) 124, null);
        }

        resetFlagsCalls++;
        // Clears active and removes bit 0x8000 from the model's flags, undoing what the
        // constructor set for an active object.
        this.active = false;
        if (this.model != null) {
            this.model.applyFlags(~0x8000 & this.model.getFlags());
        }
    }


    @Override
    public void reset(int guard) {
        // The model is disposed on every call, whatever the guard.
        if (this.model != null) {
            this.model.dispose();
        }

        advanceCalls++;
        if (guard != 17184) {
            this.linkNeighbour(false, (byte) 25, 37, -79, null, 60, null);
        }
    }

    @Override
    public int getWidth(int guard) {

        try {


            // Guards below 118 first run assign(75, null), which can spend the stored attachment.
            if (guard < 118) {
                this.assign(75, null);
            }

            getWidthCalls++;
            return this.width;

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.B(" + guard + ')');
        }
    }

    @Override
    public int getHeight(int guard) {

        try {


            getHeightCalls++;
            // Any guard other than -5944 first runs reset(-33), which disposes the model.
            if (guard != -5944) {
                this.reset(-33);
            }

            return this.height;

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.F(" + guard + ')');
        }
    }


    public static void clearCache(int guard) {

        // Drops all three statics; guard 1024 does so in a single pass.
        archive = null;


        soundEngineStrings = null;


        activeState = null;
        if (guard != 1024) {
            clearCache(32);
        }
    }

    public static ActiveState activeState;

    public StaticWallObject(CollisionMap cache, SceneryDefinition def, int modelType, int x, int y, int plane,
                         boolean fixedPalette, int height, int width, boolean active) {
        // x, y and plane go to the superclass together with the value ActionEntry.getTableEntry
        // gives for height and width; x and plane are also stored in startX and sizeX below.
        super(x, y, plane, ActionEntry.getTableEntry(height, (byte) -17, width));

        try {


            this.fixedPalette = fixedPalette;
            this.definitionKey = (short) def.definitionKey;
            this.active = active;
            this.sizeX = (short) plane;
            this.paletteIndex = (byte) modelType;
            this.startX = (short) x;
            this.width = (byte) width;
            this.height = (byte) height;
            this.paletteEnabled = def.interactType != 0 && !fixedPalette;
            // ~sceneDetail != -1 is the same test as sceneDetail != 0.
            this.cacheable = cache.isMultiSampled() && def.animatable && !this.fixedPalette
                    && ~RenderSettings.sceneDetail != -1;
            // Base flags are 1024; an active object adds 0x8000, which resetState later clears.
            int flags = 1024;
            if (this.active) {
                flags |= 32768;
            }

            // Guard 131072 makes loadSoundData build; a null entry leaves model and sound null.
            ModelCacheEntry entry = loadSoundData(flags, this.cacheable, cache, 131072);
            if (entry != null) {
                this.model = entry.model;
                this.sound = entry.attachment;
                if (this.active) {
                    // An active object keeps a copy built with the active flags.
                    this.model = this.model.copy((byte) 0, flags, false);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e,
                    "ug.<init>(" + (cache != null ? "{...}" : "null") + ',' + (def != null ? "{...}" : "null") + ','
                            + modelType + ',' + x + ',' + y + ',' + plane + ',' + fixedPalette + ',' + height + ',' + width
                            + ',' + active + ')');
        }
    }


    @Override
    public void bind(CollisionMap map, int guard) {
        if (guard != 4257) {
            // Any guard other than 4257 overwrites definitionKey with -26, so a rebuild below
            // looks up key 65510.
            this.definitionKey = -26;
        }

        playSoundEffectCalls++;

        LayerState effect = null;
        // Uses the same once-only hand-out as assign, but draws with AbstractNode.drawLayers
        // instead of LayerUtil.
        if (this.sound == null && this.cacheable) {
            ModelCacheEntry entry = this.loadSoundData(131072, true, map, 131072);
            effect = entry != null ? entry.attachment : null;
        } else {
            effect = this.sound;
            this.sound = null;
        }
        if (effect != null) {
            AbstractNode.drawLayers(effect, this.paletteIndex, this.startX,
                    this.sizeX, null);
        }
    }


    @Override
    public boolean isValid(boolean enabled) {

        try {


            isActiveCalls++;
            // A disabled call answers false whatever active holds.
            if (!enabled) {
                return false;
            } else {
                return this.active;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.P(" + enabled + ')');
        }
    }


    @Override
    public void linkNeighbour(boolean join, byte guard, int dx, int dy, ClipGrid other, int dz, CollisionMap map) {

        try {


            // (-16 - guard) / 62 must not be 0, so guards -77 to 45 throw ArithmeticException,
            // which the catch wraps.
            int i = -85 % ((-16 - guard) / 62);
            linkToCalls++;
            // Only SceneryObject and StaticSceneLoc neighbours are merged. Any other type or null is
            // ignored, as is a missing model on either side.
            if (!(other instanceof StaticWallObject)) {
                if (other instanceof StaticSceneLoc) {
                    StaticSceneLoc entity = (StaticSceneLoc) other;
                    if (this.model != null && entity.model != null) {
                        // dy is passed to merge before dx, as in StaticSceneLoc.
                        this.model.merge(entity.model, dy, dx, dz, join);
                    }
                }
            } else {
                StaticWallObject scenery = (StaticWallObject) other;
                if (this.model != null && scenery.model != null) {
                    this.model.merge(scenery.model, dy, dx, dz, join);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ug.O(" + join + ',' + guard + ',' + dx + ',' + dy + ','
                    + (other != null ? "{...}" : "null") + ',' + dz + ','
                    + (map != null ? "{...}" : "null") + ')');
        }
    }


    @Override
    public Model createSprite(CollisionMap map, boolean keepActive, int flags) {

        try {


            getModelCalls++;
            // keepActive false clears active but, unlike resetState, leaves bit 0x8000 set in the
            // model flags.
            if (!keepActive) {
                this.active = false;
            }

            return this.getCachedModel(0, map, flags);

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e,
                    "ug.C(" + (map != null ? "{...}" : "null") + ',' + keepActive + ',' + flags + ')');
        }
    }


    public ModelCacheEntry loadSoundData(int flags, boolean cacheable, CollisionMap map, int guard) {

        try {


            loadSoundDataCalls++;
            // The definition is looked up on every call, by the key read unsigned.
            SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(this.definitionKey & '\uffff', false);
            PaletteTable upperPalette;
            PaletteTable palette;
            // A fixed palette takes heightLayers at paletteIndex, with paletteTables[0] as the
            // second table.
            if (this.fixedPalette) {
                upperPalette = ImageSource.paletteTables[0];
                palette = LoadedRegion.heightLayers[this.paletteIndex];
            } else {
                // the topmost level has no level above it
                if (~this.paletteIndex <= -4) {
                    upperPalette = null;
                } else {
                    upperPalette = ImageSource.paletteTables[this.paletteIndex + 1];
                }

                palette = ImageSource.paletteTables[this.paletteIndex];
            }

            // Only guard 131072 builds; any other guard returns null after the lookup.
            if (guard != 131072) {
                return null;
            } else {
                // width and height go in unchanged; unlike StaticSceneLoc, there is no shape-11
                // adjustment.
                return definition.buildModelPair(this.width, cacheable, palette, map, this.height, this.startX,
                        this.sizeX, this.startY, -110, flags, upperPalette);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e,
                    "ug.R(" + flags + ',' + cacheable + ',' + (map != null ? "{...}" : "null") + ',' + guard + ')');
        }
    }
}
