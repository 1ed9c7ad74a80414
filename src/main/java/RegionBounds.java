/**
 * Holds a rectangle given by an x, z origin with width and length; the second constructor copies
 * all four fields.
 */
public class RegionBounds {
   public int x;
   public int z;
   public int width;
   public int length;

   public RegionBounds() {
   }

   public RegionBounds(RegionBounds other) {
      this.x = other.x;
      this.width = other.width;
      this.z = other.z;
      this.length = other.length;
   }
}
