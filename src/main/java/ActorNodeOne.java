/** An ActorNode carrying the update data for its actor (LoadingScreen.processActor reads actorBuffer). */
public class ActorNodeOne extends ActorNode {
	public Stream actorBuffer;
}
