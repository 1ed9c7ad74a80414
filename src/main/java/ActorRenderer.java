/**
 * Software 2D row fill.
 */
public class ActorRenderer {
	/** The feature mask passed to the toolkit when actor and NPC models are created (createVertexBuffer's featureMask). */
	public static int lightIntensity;
	/** The sprite group id of "hint_headicons" (the hint arrow icons shown over actors). */
	public static int hintHeadicons;
	/** The rendered minimap image; null makes it be drawn again. */
	public static Rasterizer2 minimapSprite;

	/**
	 * Sets row[start] to row[end], both included, to color; nothing when end < start. Callers clamp
	 * start and end to the clip rectangle first.
	 */
	public static void fillRow(int color, int end, int[] row, int start, int guard) {
		for (int x = start; x <= end; x++)
			row[x] = color;
	}

	/** Finishes an ActorNodeOne (LoadingScreen.processActor): its update data is consumed and the item leaves its queue. */
	public static void renderActor(ActorNodeOne node, byte guard) {
		node.actorBuffer = null;
		node.actor = null;
		node.unlink((byte) -22);
	}
}
