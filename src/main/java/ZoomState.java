/**
 * A mask that limits a draw to a shape, such as the round minimap. The toolkit makes it from one
 * span per row (CollisionMap.createMesh); each toolkit keeps the spans in its own form.
 */
public abstract class ZoomState {
	/** The draw-distance setting (DrawDistanceTable); the "setba" debug command sets it. */
	public static int zoom;
	public static boolean titleImagesLoaded;
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt896;
	public static int anInt897;
	public static int anInt898;
	public static int anInt901;
	public static int anInt902;
	public static int anInt903;
	public static int anInt905;
	public static int anInt907;


	/** Ticks since the outgoing stream was last flushed. */
	public static int idleTicks;

	/** When set, the next tick skips halving ModelRequest.floatA (and then clears it). */
	public static boolean skipHalf;

	/** Set once ClipRegion.tickFrame has been called with 3114; it then stops easing. */
	public static boolean finished;
}
