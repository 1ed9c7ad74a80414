/** Ids of the queued sound effects. */
public class SoundTables {
	public static int[] soundIds = new int[50];
}
