/**
 * Holds shared static arrays and counters, and picks a display name for a cache handle from its
 * widget config mask and its name.
 */
public class PoolIndex {
   public static int unusedCounter = 0;
   public static int[] values = new int[25];
   public static Rasterizer2[] rasterizers;
   public static int minDistance = 999999;
   public static int nameCount;
   public static boolean unusedFlag = false;
   public static int[] counts = new int[14];
   public static int[] cycles = new int[14];
   public static int[] statLevels = new int[25];
   public static boolean compact;

   public static void clearArrays(int i) {
      try {
         // Only the argument 14 nulls these three arrays; any other value leaves them untouched.
         if(i == 14) {
            counts = null;
            rasterizers = null;
            values = null;
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "cd.B(" + i + ')');
      }
   }

   public static String getWidgetName(int i, CacheHandle handle) {
      try {
         if(i != 25) {
            clearArrays(-122);
         }
         nameCount++;
         // ~x == -1 holds only when x is 0, so a zero mask yields no name at all.
         if(~client.getWidgetConfig(handle).getMask(-1) == -1) {
            return null;
         } else if(handle.name == null || ~handle.name.trim().length() == -1) {
            return !SettingsNode.showHiddenUse?null:"Hidden-use";
         } else {
            return handle.name;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "cd.A(" + i + ',' + (handle != null?"{...}":"null") + ')');
      }
   }
}
