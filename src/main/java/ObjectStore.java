/** Cache of loc definitions. */
public class ObjectStore {

	public static ActorList cache = new ActorList(64);
}
