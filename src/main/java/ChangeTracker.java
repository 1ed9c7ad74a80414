/** Counts the friend-list removals sent to the server (OctaveNoise.removeEntry). */
public class ChangeTracker {
	public static int unusedCounter2;
}
