/**
 * Escapes tag brackets in player text, and holds the varp values waiting to be applied and the
 * queue of region loads.
 */
public class EscapeHelper {
	public static int[] newValues = new int[2000];
	public static LinkedList regionLoadQueue = new LinkedList();

	/** '<' to "<lt>" and '>' to "<gt>": OctaveNoise.escapeAngles, under the name callers use. */
	public static String escapeAngles(String text, int guard) {
		return OctaveNoise.escapeAngles(text, guard);
	}
}
