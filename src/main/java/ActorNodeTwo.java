/** An ActorNode without data: its actor only needs its state refreshed (LoadingScreen.processActor). */
public class ActorNodeTwo extends ActorNode {
}
