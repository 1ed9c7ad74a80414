/**
 * A queued per-actor work item (LoadingScreen.processActor): either an actor update with its
 * data (ActorNodeOne) or a bare refresh (ActorNodeTwo). Inferred from the two instanceof branches.
 */
public class ActorNode extends Node {
	/** The actor the item is for. */
	public Entity actor;
}
