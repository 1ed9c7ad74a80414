/**
 * Sprite id of the context-menu side border tile (mirrored for the right side).
 */
public class IndexedActor {
	public static int stateCode;
}
