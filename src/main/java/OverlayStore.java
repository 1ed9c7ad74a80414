/** Cache of overlay definitions. */
public class OverlayStore {

	public static ActorList cache = new ActorList(64);
}
