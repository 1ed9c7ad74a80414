/**
 * Decoded component definitions by id.
 */
public class WidgetStore {
	public static ActorList cache = new ActorList(64);
}
