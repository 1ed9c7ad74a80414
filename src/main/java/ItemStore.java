/**
 * Decoded item definitions by id.
 */
public class ItemStore {
	public static ActorList cache = new ActorList(64);
}
