/**
 * Plays a sequence-driven animation at a fixed scene position and attaches a particle renderer to
 * the resulting model. The constructor resolves a definition from sequenceId through
 * DefinitionCache, then that definition's sequence through AnimationCache, and marks the effect
 * finished when there is none. advanceFrame moves currentFrame forward by elapsed cycles, and
 * buildFrameModel turns that position into a Model. buildModel draws that model and render skips
 * drawing; both then pass it to applyEffects, which creates or refreshes the ParticleSystem kept
 * in renderer. Static helpers load ObjectDefinition and ViewBounds entries through caches and map
 * cp1252 bytes to chars, and each counted method bumps its static counter.
 */
public class SequenceEffect extends Renderable {
   public static Archive archive;
   /**
    * Set to null by resetStatics, and by buildFrameModel when its guard is 103 or less.
    */
   public static int[] lookup = new int[]{0, 1, 2, 2, 1, 1, 2, 3, 1, 3, 3, 4, 2, 0, 4};
   public int sequenceId;
   /**
    * Holds delay plus startCycle, so it equals startCycle only when delay is zero, which the
    * constructor checks.
    */
   public int totalDelay;
   public static BitReverser cache;
   public ParticleSystem renderer;
   /**
    * Index into sequenceDefinition.frameDurations and frameIds, moved forward only by
    * advanceFrame.
    */
   public int currentFrame;
   /**
    * Becomes true when the definition has no sequence or when advanceFrame runs past the last
    * frame; after that, advanceFrame does nothing and buildFrameModel asks for frame -1.
    */
   public boolean finished;
   /**
    * Starts at -32768 until buildModel stores a model height; computeOffset returns it.
    */
   public int resultValue;
   public SequenceDefinition sequenceDefinition;
   public static int spareCounter;
   /**
    * Cycles spent so far in currentFrame, always reduced below or to that frame's duration by
    * advanceFrame.
    */
   public int frameElapsed = 0;
   public int frameIndexHint = -1;
   public static int finalizeCallCount;
   public static int checkReadyCallCount;
   public static int handleInputCallCount;
   public static int updateCallCount;
   public static int renderCallCount;
   public static int handleEventCallCount;
   public static int handleActionCallCount;
   public static int getResultCallCount;
   public static int buildFrameModelCallCount;
   public static int renderQuadCallCount;
   public static int applyEffectsCallCount;
   public static int cp1252ToCharCallCount;
   public static int advanceFrameCallCount;
   public static int onStateChangeCallCount;
   public static int loadObjectDefinitionCallCount;
   public static int loadSequenceDefinitionCallCount;

   public Model buildFrameModel(byte guard, int flags, CollisionMap collisionMap) {
      try {
         if(guard <= 103) {
            lookup = null;
         }

         ++buildFrameModelCallCount;
         // The definition is looked up again from sequenceId on every call instead of being kept
         // in a field.
         Definition definition = DefinitionCache.getDefinition(this.sequenceId, 4096);
         // A finished effect asks for frame -1 with zero elapsed cycles; otherwise the current
         // frame and elapsed cycles are passed so the model matches the position advanceFrame
         // reached.
         return !this.finished ? definition.getModel(flags, collisionMap, this.currentFrame, (byte)-32, this.frameIndexHint, this.frameElapsed) : definition.getModel(flags, collisionMap, -1, (byte)-32, -1, 0);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.V(" + guard + ',' + flags + ',' + (collisionMap != null?"{...}":"null") + ')');
      }
   }

   public static void renderQuad(int guard, int first, int second, int third, int fourth, int fifth, int sixth, int seventh) {
      try {
         ++renderQuadCallCount;
         int check = -13 / ((guard - 55) / 34);
         // The arguments are forwarded to client.drawQuad in a different order, with true and 0
         // inserted as the third and fifth arguments.
         client.drawQuad(second, fifth, true, first, 0, third, sixth, fourth, seventh);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.W(" + guard + ',' + first + ',' + second + ',' + third + ',' + fourth + ',' + fifth + ',' + sixth + ',' + seventh + ')');
      }
   }

   @Override
   public void resetState(int eventId) {
      try {
         // Only event id 6 does anything, and it always ends in a wrapped IllegalStateException;
         // every other id returns quietly.
         if(eventId == 6) {
            ++handleEventCallCount;
            throw new IllegalStateException();
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.Q(" + eventId + ')');
      }
   }

   @Override
   public RenderJob buildModel(byte guard, CollisionMap collisionMap) {
      try {
         ++renderCallCount;
         // Asks for the model with flags 1024, while render uses 0.
         Model model = this.buildFrameModel((byte)111, 1024, collisionMap);
         // Without a model the method returns before the camera or particle renderer is touched.
         if(model == null) {
            return null;
         } else {
            if(guard != -120) {
               this.finalize();
            }

            // The camera is moved to fineX, heightOffset and fineY before either draw path uses
            // it.
            Camera camera = collisionMap.getMaterial();
            camera.setTranslation(this.fineX, this.heightOffset, this.fineY);
            // On the first draw renderer is still null, because applyEffects creates it only after
            // this point.
            if(this.renderer == null) {
               model.draw(camera, null, 0);
            } else {
               AnimationFrame frame = this.renderer.getBank();
               collisionMap.drawModel(model, frame, camera, null, 0);
            }

            // Stores the drawn model's height for computeOffset; every path returns null.
            this.resultValue = model.getHeight();
            this.applyEffects(collisionMap, 8043, model);
            return null;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.J(" + guard + ',' + (collisionMap != null?"{...}":"null") + ')');
      }
   }

   public SequenceEffect(int sequenceId, int delay, int startCycle, int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth) {
      // The eight position values go straight to the Renderable constructor, which sets fields
      // such as fineX and fineY used below.
      super(first, second, third, fourth, fifth, sixth, seventh, eighth, false, (byte)0);
      this.frameElapsed = 0;
      this.resultValue = -32768;
      this.currentFrame = 0;
      this.finished = false;
      this.totalDelay = delay + startCycle;
      this.sequenceId = sequenceId;
      int definitionSequenceId = DefinitionCache.getDefinition(this.sequenceId, 4096).sequenceId;
      // ~x != 0 holds exactly when x != -1, so a sequence id of -1 means no animation: finished is
      // set and sequenceDefinition stays null.
      if(~definitionSequenceId != 0) {
         this.finished = false;
         this.sequenceDefinition = AnimationCache.getSequence(-8192, definitionSequenceId);
      } else {
         this.finished = true;
      }

      // With delay 0, e.g. startCycle 50 gives totalDelay 50, the sound for frame 0 is queued at
      // once.
      if(this.totalDelay == startCycle) {
         ScrollState.queueSoundEffect(false, this.sequenceDefinition, (byte)117, this.fineX, this.currentFrame, this.fineY);
      }

   }

   public void applyEffects(CollisionMap collisionMap, int guard, Model model) {
      try {
         ++applyEffectsCallCount;
         // Both callers pass 8043, so sequenceId is left alone on those paths.
         if(guard != 8043) {
            this.sequenceId = -99;
         }

         Camera2[] cameras = model.getCameras();
         Config[] configs = model.getConfigs();
         // A new ParticleSystem replaces a missing one or one with pendingReset set, but only if
         // the model carries cameras or configs.
         if((this.renderer == null || this.renderer.pendingReset) && (cameras != null || configs != null)) {
            this.renderer = new ParticleSystem(AnimationCache.currentTick);
         }

         // An existing renderer is refreshed with the current tick and re-bounded to this effect's
         // plane and tile extents on every call.
         if(this.renderer != null) {
            this.renderer.refresh(collisionMap, AnimationCache.currentTick, cameras, configs, false);
            this.renderer.setBounds(this.plane, this.minTileX, this.maxTileX, this.minTileY, this.maxTileY);
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.I(" + (collisionMap != null?"{...}":"null") + ',' + guard + ',' + (model != null?"{...}":"null") + ')');
      }
   }

   @Override
   public boolean isValid(boolean active) {
      try {
         // Inactive calls return true; active calls return false and are the only ones counted.
         if(!active) {
            return true;
         } else {
            ++checkReadyCallCount;
            return false;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.P(" + active + ')');
      }
   }

   public static void resetStatics(int guard) {
      try {
         // Any guard other than -1 first loads ViewBounds entry -38 with keepCache false, which
         // may clear cache on a miss before it is cleared below anyway.
         if(guard != -1) {
            loadSequenceDefinition(-38, false);
         }

         archive = null;
         lookup = null;
         cache = null;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.S(" + guard + ')');
      }
   }

   @Override
   public void finalize() {
      ++finalizeCallCount;
      // Overrides Object.finalize, so the garbage collector may also run this; buildModel calls it
      // directly when its guard is not -120.
      if(this.renderer != null) {
         this.renderer.setActive();
      }

   }

   @Override
   public boolean pick(int first, CollisionMap collisionMap, int guard, int second) {
      try {
         // Both branches return false; only guard 4835 is counted.
         if(guard != 4835) {
            return false;
         } else {
            ++handleInputCallCount;
            return false;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.L(" + first + ',' + (collisionMap != null?"{...}":"null") + ',' + guard + ',' + second + ')');
      }
   }

   public static char cp1252ToChar(byte value, int guard) {
      int code;
      try {
         // Any guard but 16 first runs resetStatics(39), clearing the static fields.
         if(guard != 16) {
            resetStatics(39);
         }

         ++cp1252ToCharCallCount;
         // Masking gives an unsigned 0..255 value; ~code == -1 below is true only for 0, which is
         // rejected.
         code = value & 255;
         if(~code == -1) {
            throw new IllegalArgumentException("Non cp1252 character 0x" + Integer.toString(code, 16) + " provided");
         }

         // Bytes 0x80-0x9F go through the cp1252 table; unmapped ones become '?'
         if(code >= 128 && ~code > -161) {
            // The table is indexed from 0x80, so byte 0x80 reads highChars[0] and 0x9F reads
            // highChars[31].
            int mapped = Cp1252Charset.highChars[-128 + code];
            if(~mapped == -1) {
               mapped = 63;
            }

            // Bytes 1 to 127 and 160 to 255 are returned as the char with the same code.
            code = mapped;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.M(" + value + ',' + guard + ')');
      }

      return (char)code;
   }

   public void advanceFrame(int guard, int cycles) {
      ++advanceFrameCallCount;
      if(!this.finished) {
         // Adds cycles, then steps frames while elapsed is strictly greater than the current
         // duration; with durations {4,3}, frame 0, elapsed 2 and cycles 6: 8 becomes 4 on frame
         // 1, then 1 on frame 2.
         for(this.frameElapsed += cycles; this.frameElapsed > this.sequenceDefinition.frameDurations[this.currentFrame]; ) {
            this.frameElapsed -= this.sequenceDefinition.frameDurations[this.currentFrame];
            ++this.currentFrame;
            // ~len >= ~cur means cur >= len, so in the example frame 2 of 2 sets finished and
            // leaves the loop.
            if(~this.sequenceDefinition.frameIds.length >= ~this.currentFrame) {
               this.finished = true;
               break;
            }
         }

         if(!this.finished) {
            // Queued on every unfinished call, whether or not the frame changed.
            ScrollState.queueSoundEffect(false, this.sequenceDefinition, (byte)112, this.fineX, this.currentFrame, this.fineY);
         }

         if(guard != -15676) {
            this.advanceFrame(22, 95);
         }

      }
   }

   public void onStateChange(int state) {
      // Only state 2 is counted and reactivates the renderer.
      if(state == 2) {
         ++onStateChangeCallCount;
         if(this.renderer != null) {
            this.renderer.setActive();
         }

      }
   }

   @Override
   public void linkNeighbour(boolean enabled, byte guard, int first, int second, ClipGrid other, int third, CollisionMap collisionMap) {
      try {
         int check = -87 % ((guard - -16) / 62);
         // Every call ends in an exception wrapped by ExceptionWrapper, either from the division
         // above or from the throw below.
         ++handleActionCallCount;
         throw new IllegalStateException();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.O(" + enabled + ',' + guard + ',' + first + ',' + second + ',' + (other != null?"{...}":"null") + ',' + third + ',' + (collisionMap != null?"{...}":"null") + ')');
      }
   }

   @Override
   public int computeOffset(int guard) {
      try {
         ++getResultCallCount;
         // Only this exact guard returns resultValue; any other value gives -67.
         return guard != 131910471?-67:this.resultValue;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.T(" + guard + ')');
      }
   }

   public static ObjectDefinition loadObjectDefinition(int guard, int id) {
      try {
         ++loadObjectDefinitionCallCount;
         // Cache lookup first; on a hit the archive is not read.
         ObjectDefinition definition = (ObjectDefinition)LinkedNodeCache.objectCache.get(id, (byte)123);
         if(definition != null) {
            return definition;
         } else {
            // The archive group and file are both derived from the definition id.
            byte[] data = SceneNode.objectArchive.getFile((byte)68, ClientApplet.getGroupId(id, false), HashUtil2.getFileId(-100, id));
            definition = new ObjectDefinition();
            // A missing file still yields a default ObjectDefinition, which is cached so later
            // calls do not read the archive again.
            if(data != null) {
               definition.decodeAll(new Stream(data), -1, id);
            }

            LinkedNodeCache.objectCache.put((byte)63, definition, id);
            int check = -11 / ((50 - guard) / 57);
            return definition;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.AA(" + guard + ',' + id + ')');
      }
   }

   public static ViewBounds loadSequenceDefinition(int id, boolean keepCache) {
      try {
         ++loadSequenceDefinitionCallCount;
         // Same cache-first pattern as loadObjectDefinition, using entryCache.
         ViewBounds entry = (ViewBounds)CacheableNode.entryCache.get(id, 0);
         if(entry != null) {
            return entry;
         } else {
            byte[] data = Archives.configArchive.getFile((byte)88, 1, id);
            entry = new ViewBounds();
            // Only a cache miss with keepCache false clears the static cache.
            if(!keepCache) {
               cache = null;
            }

            // The id is set before decoding, and postDecode runs even when no data was found.
            entry.id = id;
            if(data != null) {
               entry.decode(-896294812, new Stream(data));
            }

            entry.postDecode(26513);
            // Entries of type 2 are also registered under a running index
            if(entry.kind == 2 && DefinitionCache.sequenceTable.get(id, (byte)-30) == null) {
               // typedCount is used as both the stored index and the array slot before it is
               // incremented, e.g. count 3 stores IntNode(3) and slot 3, then becomes 4.
               DefinitionCache.sequenceTable.put(new IntNode(DefinitionCache.typedCount), id, 1);
               OpacitySettings.viewBoundsArray[DefinitionCache.typedCount++] = entry;
            }

            CacheableNode.entryCache.put((byte)13, entry, id);
            return entry;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ma.U(" + id + ',' + keepCache + ')');
      }
   }

   @Override
   public void render(CollisionMap collisionMap, byte guard) {
      // A guard of -50 or more first loads object definition 71, filling the object cache as a
      // side effect.
      if(guard >= -50) {
         loadObjectDefinition(-37, 71);
      }

      ++updateCallCount;
      // Builds with flags 0 and applies effects without drawing the model.
      Model model = this.buildFrameModel((byte)122, 0, collisionMap);
      if(model != null) {
         this.applyEffects(collisionMap, 8043, model);
      }

   }

   static {
      // Builds a ClanChatStrings holding one message in English, German, French and Portuguese
      // when the class is initialised.
      new ClanChatStrings("You have been permanently muted due to breaking a rule.", "Du wurdest permanent stumm geschaltet, da du gegen eine Regel verstoßen hast.", "L\'accès à la messagerie instantanée vous a définitivement été retiré suite à une infraction.", "Você foi permanentemente vetado por ter violado uma regra.");
   }
}
