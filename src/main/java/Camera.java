/**
 * Declares a transform that the set methods overwrite and the rotate and translate methods compose
 * onto, then applies it to points with transformPoint or reverses it with inverseTransform. Static
 * helpers sit beside it and share static state. clearCaches drops cached tables and, depending on
 * its check byte, calls flushCaches, which empties four caches, each under its own lock.
 * readBitField extracts a bit range from a stored variable, and fillClipped picks a fast or a
 * clipped renderer for a four-cornered shape. Helper failures are rethrown wrapped with the method
 * tag and arguments.
 */
public abstract class Camera {
    public static boolean smooth;
    public static boolean offsetEnabled;
   public static int[] scratch = new int[2];
   public static boolean ready;
   public static int callCount;
   public static int counter = 0;
   public static boolean enabled;
   public static BitReverser cache;
   public static int updateCount;
   public static int flushCount;
   public static boolean dirty = false;
   public static Rasterizer2[] rasterizers;

   static {
      enabled = true;
      ready = false;
      // Created once at class load; clearCaches sets it to null, so any use after that call must
      // handle null.
      cache = new BitReverser(128);
   }

   public abstract void setTranslation(int x, int y, int z);

   public static void clearCaches(byte check) {
      try {
         cache = null;
         // Any byte from -86 up flushes, so fillClipped's call with 57 always does; the 112 passed
         // here reaches the first two caches as 112 ^ 2420 = 2308.
         if(check >= -86) {
            flushCaches(112);
         }

         // Nulled after the flush, so a later reader of scratch or rasterizers must expect null.
         scratch = null;
         rasterizers = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nc.B(" + check + ')');
      }
   }

   public static void flushQueue() {
      RetryState.applyShadows(1, StateNode.lastState);
   }

   public abstract void rotateY(int angle);

   /** Turns the transform further about the x axis (angle in 16384ths of a turn). */
   public abstract void rotateX(int angle);

   public abstract void setRotationX(int angle);

   /**
    * In MatrixCamera the array's first three entries are replaced in place.
    */
   public abstract void inverseTransform(int[] point);

   public abstract void transformPoint(int x, int y, int z, int[] out);

   public abstract void setRotationY(int angle);

   public static void flushCaches(int code) {
      try {
         // Counted before any lock is taken, so a call that throws still increments flushCount.
         ++flushCount;
         synchronized(ModelCacheHolder.cache) {
            // Each lock is taken and released on its own, so another thread can see some caches
            // emptied and others not yet.
            ModelCacheHolder.cache.removeAll(code ^ 2420);
         }
         synchronized(CachedEntry.cache) {
            CachedEntry.cache.removeAll(code ^ 2420);
         }
         synchronized(CachedResource.cache) {
            CachedResource.cache.removeAll(0);
         }
         synchronized(CachedNode.bitReverser) {
            // code ^ code is always 0, matching the literal 0 passed just above.
            CachedNode.bitReverser.removeAll(code ^ code);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nc.N(" + code + ')');
      }
   }

   public abstract void translate(int x, int y, int z);

   public static int readBitField(boolean skip, int id) {
      try {
         ++callCount;
         BitRange range = ClientStateHelper.getBitRange(id, 31392);
         int baseVar = range.varpId;
         if(skip) {
            // Returns -24 after the lookup but before any variable is read.
            return -24;
         } else {
            int lowBit = range.lowBit;
            int highBit = range.highBit;
            int mask = MovementController.maskValues[highBit - lowBit];
            // Shift binds tighter than &, so the variable is shifted down by lowBit before
            // masking; e.g. lowBit 3 and highBit 5 pick maskValues[2], and a stored 40 becomes 40
            // >> 3 = 5 before the mask.
            return mask & VarpStore.values[baseVar] >> lowBit;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nc.H(" + skip + ',' + id + ')');
      }
   }

   public static void fillClipped(int y1, int x4, int check, int y4, int x3, int x2, int y3, int x1, int color, int y2) {
      try {
         ++updateCount;
         // all four corners inside the clip rectangle take the fast path
         if(~x1 <= ~SharedBuffers.viewportX && SharedBuffers.maxEntries >= x1 && x2 >= SharedBuffers.viewportX && SharedBuffers.maxEntries >= x2 && ~x3 <= ~SharedBuffers.viewportX && x3 <= SharedBuffers.maxEntries && ~SharedBuffers.viewportX >= ~x4 && SharedBuffers.maxEntries >= x4 && ~y1 <= ~GameApplet.clipTop && RuntimeHelper.threshold >= y1 && ~GameApplet.clipTop >= ~y2 && ~y2 >= ~RuntimeHelper.threshold && ~GameApplet.clipTop >= ~y3 && RuntimeHelper.threshold >= y3 && GameApplet.clipTop <= y4 && RuntimeHelper.threshold >= y4) {
            // ~a <= ~b holds exactly when a >= b, so each corner must lie within
            // viewportX..maxEntries horizontally and clipTop..threshold vertically, bounds
            // included.
            StaticSceneLoc.renderSubdivided(y1, x2, 2863 ^ check, x1, color, y2, x4, x3, y3, y4);
         } else {
            // The argument order differs from the fast path's, so a change to either renderer's
            // parameters must be matched here by position.
            BackupDirectionTable.renderClipped(-114, y1, y2, x2, y4, x3, y3, color, x1, x4);
         }

         // Any check other than -6960 also clears the caches, and since 57 passes clearCaches'
         // test, this flushes them too.
         if(check != -6960) {
            clearCaches((byte)57);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nc.I(" + y1 + ',' + x4 + ',' + check + ',' + y4 + ',' + x3 + ',' + x2 + ',' + y3 + ',' + x1 + ',' + color + ',' + y2 + ')');
      }
   }

   public abstract void setRotationZ(int angle);

   public abstract void setIdentity();

   public abstract void rotateZ(int angle);

   /**
    * In MatrixCamera the first three arguments are a position mapped to about the origin, and the
    * last three angles build the rotation.
    */
   public abstract void setFromAngles(int x, int y, int z, int pitch, int yaw, int roll);

   public abstract void copyFrom(Camera other);

   /** A per-direction wall decoration table LocAnimator hands to the scene draw (ColorSpriteTextureOp.loadScene). */
   public static int[] cameraAngles;

   /** transformPoint under the name ProjectedConfig calls it by. */
   public void apply(int x, int y, int z, int[] out) {
      transformPoint(x, y, z, out);
   }
}
