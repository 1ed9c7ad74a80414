/**
 * A spot-animation (graphic) definition: the effect model and the animation sequence it plays.
 * When animated is set the sequence's movement behaviour applies to the actor carrying the
 * effect (a moving actor may cancel it); followsRotation turns the effect with the actor.
 *
 * Statics: friendCount is the number of entries in the friends/ignore name lists filled by
 * packets 59/62, and pendingTasks the table cleared with the world-map marks.
 */
public class Definition {
	public static int friendCount;
	public static HashTable pendingTasks = new HashTable(16);

	public int id;
	public int sequenceId = -1;
	public boolean animated;
	public boolean followsRotation;
}
