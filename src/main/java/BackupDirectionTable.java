/** Offsets by direction (0 to 3) for rotations 0 and 2. */
public class BackupDirectionTable {
	public static int[] offsets = new int[4];
}
