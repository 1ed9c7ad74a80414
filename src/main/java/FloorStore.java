/** Cache of floor (underlay) definitions. */
public class FloorStore {

	public static ActorList cache = new ActorList(64);
}
