/** Volumes of the queued sound effects: the array QueuedExtras.objectExtras. */
public class VolumeTables {
	public static int[] soundVolumes = QueuedExtras.objectExtras;
}
