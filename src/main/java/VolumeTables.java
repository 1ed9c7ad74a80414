/** Volumes of the queued sound effects. */
public class VolumeTables {
	public static int[] soundVolumes = new int[50];
}
