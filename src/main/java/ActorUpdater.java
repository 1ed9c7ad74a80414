/** Finishes an ActorNodeTwo (LoadingScreen.processActor): the work item is done and leaves its queue. */
public class ActorUpdater {
	public static int updateCount;

	public static void update(byte guard, ActorNodeTwo node) {
		updateCount++;
		node.actor = null;
		node.unlink((byte) -22);
	}
}
