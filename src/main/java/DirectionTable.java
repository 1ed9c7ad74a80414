/** Offsets by direction (0 to 3) for rotations 1 and 3. */
public class DirectionTable {
	public static int[] offsets = new int[4];
}
