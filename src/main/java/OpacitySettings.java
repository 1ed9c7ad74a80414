/**
 * Holds one definition decoded from a Stream and builds its model on demand. decodeAll reads
 * opcodes until a 0 byte, and decodeOpcode applies each one to modelId, extraValue or flagSet.
 * loadModel then uses modelId to look up or build a Rasterizer2 through SceneRenderer2.modelCache,
 * MinimapState.store and a CollisionMap, and isAvailable reports whether that build can proceed
 * yet. The static members are shared by every instance: tables set up by the static initialiser
 * and cleared by reset, per-method call counters, the forcedFrame flag, and blendColor, a
 * standalone RGB alpha blend.
 */
public class OpacitySettings {
   public int extraValue;
   public static int decodeAllCalls;
   public boolean flagSet = false;
   public static BitReverser bitCache = new BitReverser(32);
   public static int lastIndex;
   public int modelId;
   public static int noneIndex;
   public static String[] ignoreNames;
   public static int isAvailableCalls;
   public static int decodeOpcodeCalls;
   public static int cleanupStage;
   public static int loadModelCalls;
   public static int blendColorCalls;
   public static int cameraExOffset;
   public static int[] sizeTable;
   public static ViewBounds[] viewBoundsArray;
   public static int maxAlpha = 255;
   /** Set for the one scene pass LocAnimator.renderScene is asked to force; cleared after it. */
   public static boolean forcedFrame;

   /** Marks the start (with the caller's force flag) and the end (false) of the 3-D scene pass of LocAnimator.renderScene. */
   public static void updateFrame(boolean force) {
      forcedFrame = force;
   }

   /**
    * Nulls the four static tables built in the static initialiser; any check other than -86 also
    * sets cleanupStage to 12.
    */
   public static void reset(byte check) {
      bitCache = null;
      sizeTable = null;
      viewBoundsArray = null;
      ignoreNames = null;
      if (check != -86) {
         cleanupStage = 12;
      }

   }

   /**
    * Reads opcodes until a 0 byte and hands every other value to decodeOpcode with 5863, so that
    * method's guard branch stays off; a check below 85 also clears the static tables before
    * returning.
    */
   public void decodeAll(int id, Stream stream, int check) {
      decodeAllCalls++;

      while(true) {
         int opcode = stream.readUnsignedByte(-124);
         // ~opcode == -1 holds just for opcode 0, the terminator.
         if (~opcode == -1) {
            if (check < 85) {
               reset((byte) -125);
            }

            return;
         }

         this.decodeOpcode(id, 5863, stream, opcode);
      }
   }

   /**
    * Opcode 1 reads modelId as an unsigned short, 2 reads extraValue through readMedium, 3 sets
    * flagSet and 4 sets modelId to -1; any other opcode reads nothing and changes nothing.
    */
   public void decodeOpcode(int id, int check, Stream stream, int opcode) {
      decodeOpcodeCalls++;
      if (opcode != 1) {
         if (opcode == 2) {
            this.extraValue = stream.readMedium(false);
         } else if (opcode == 3) {
            this.flagSet = true;
         } else if (opcode == 4) {
            this.modelId = -1;
         }
      } else {
         this.modelId = stream.readUnsignedShort((byte) 48);
      }

      if (check != 5863) {
         cameraExOffset = 80;
      }

   }

   // Mixes two RGB colours, giving the foreground the given alpha (0-255).
   public static int blendColor(byte check, int alpha, int foreground, int background) {
      try {
         blendColorCalls++;
         if (check < 2) {
            bitCache = null;
         }

         // Each channel is weighted by alpha and 255 - alpha and divided by 256 (both shift counts
         // reduce mod 32 to 8), so alpha 255 gives the foreground scaled by 255/256 and no
         // background.
         int inverse = 255 + -alpha;
         // Red and blue are multiplied in one step: masking with ~0xff00ff keeps the high byte of
         // each product, green is kept at bits 16-23, and >>> 8 moves all three back into place;
         // e.g. foreground 0xFF0000 at alpha 128 gives 0x7F0000.
         foreground = (~0xff00ff & (foreground & 0xff00ff) * alpha | (foreground & 0xff00) * alpha & 16711680) >>> -238545720;
         // The background is weighted the same way by the inverse; e.g. 0x0000FF with inverse 127
         // gives 0x7E, so the sum is 0x7F007E. No channel carries into the next because each
         // channel's two weighted parts add to at most 254.
         return ((inverse * (0xff00ff & background) & ~0xff00ff | inverse * (background & '\uff00') & 16711680) >>> 7225832) + foreground;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "si.F(" + check + ',' + alpha + ',' + foreground + ',' + background + ')');
      }
   }

   /**
    * Returns the model for this definition with the given mirroring and number of quarter turns
    * applied by rotate, built once and then reused from SceneRenderer2.modelCache; null means the
    * store does not have the file ready or map.loadTexture produced nothing.
    */
   public Rasterizer2 loadModel(boolean mirrored, CollisionMap map, int check, int rotations) {
      try {
         loadModelCalls++;
         // The cache key packs modelId in the low bits, rotations shifted 16 (shift counts reduce
         // mod 32), the mirror flag as bit 18 (262144) and map.slotIndex shifted 19; e.g. modelId
         // 5, one rotation, mirrored, slot 0 gives 0x50005.
         long key = rotations << -2141621584 | this.modelId | (!mirrored ? 0 : 262144) | map.slotIndex << -1090763693;
         Rasterizer2 model = (Rasterizer2) SceneRenderer2.modelCache.get(key, 0);
         int dummy = 98 % ((-22 - check) / 41);
         if (model != null) {
            return model;
         } else if (!MinimapState.store.isFileReady(this.modelId, 121)) {
            return null;
         } else {
            // The image's offsets and origin are zeroed, then it is mirrored if asked and rotated
            // once per turn; a null image is still passed on to map.loadTexture.
            CursorImage image = CursorImage.load(MinimapState.store, this.modelId, 0);
            if (image != null) {
               image.offsetY = 0;
               image.originX = 0;
               image.offsetX = 0;
               image.originY = 0;
               if (mirrored) {
                  image.mirror();
               }

               // ~turn > ~rotations is turn < rotations, so a count of 0 or less leaves the image
               // as loaded.
               for(int turn = 0; ~turn > ~rotations; ++turn) {
                  image.rotate();
               }
            }

            model = map.loadTexture(image, true);
            // Only non-null models are cached, so a failed build is attempted again on the next
            // call.
            if (model != null) {
               SceneRenderer2.modelCache.put((byte)13, model, key);
            }

            return model;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "si.B(" + mirrored + ',' + (map != null ? "{...}" : "null") + ',' + check + ',' + rotations + ')');
      }
   }

   /**
    * Reports whether the store has this definition's model file ready, which loadModel needs
    * before it can build; any check other than -18507 also runs an extra blendColor call.
    */
   public boolean isAvailable(int check) {
      try {
         isAvailableCalls++;
         if (check != -18507) {
            blendColor((byte)-106, 41, 69, 59);
         }

         return MinimapState.store.isFileReady(this.modelId, 127);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "si.C(" + check + ')');
      }
   }

   static {
      // Both indices start at -1; sizeTable gets 16 entries, zero except those set below.
      lastIndex = -1;
      noneIndex = -1;
      int[] sizes = new int[16];
      sizes[0] = 1;
      sizes[4] = 1;
      sizes[6] = 2;
      sizes[7] = 1;
      sizes[8] = 1;
      sizes[9] = 1;
      sizes[11] = 2;
      sizes[14] = 1;
      sizeTable = sizes;
      viewBoundsArray = new ViewBounds[16];
      ignoreNames = new String[200];
   }
}
