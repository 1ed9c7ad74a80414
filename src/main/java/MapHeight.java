/**
 * One queued animation slot of an actor (a sequence played on top of its own animation): the
 * sequence, a start delay, the current and next frame, the ticks spent on the current frame and
 * the loops played. The static fields hold the scene height in tiles and the id of the cursor
 * shown.
 */
public class MapHeight {

	public static int sceneHeight = 104;
	public static int currentMapId = -1;

	public int sequenceId;
	public int delay;
	public int frame;
	public int nextFrame;
	public int frameTick;
	public int loopCount;
}
