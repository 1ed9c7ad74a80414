/**
 * Software 2D row fill.
 */
public class ActorRenderer {
	/**
	 * Sets row[start] to row[end], both included, to color; nothing when end < start. Callers clamp
	 * start and end to the clip rectangle first.
	 */
	public static void fillRow(int color, int end, int[] row, int start, int guard) {
		for (int x = start; x <= end; x++)
			row[x] = color;
	}
}
