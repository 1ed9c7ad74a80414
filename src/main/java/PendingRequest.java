/**
 * A request that waits in ReadyRequests.readyQueue, or in DelayedRequests.delayedQueue until its
 * due time; the due time is the node's secondary key.
 */
public class PendingRequest extends CacheableNode {
	/** The monotonic time (TimeClock) at which a delayed request becomes due. */
	public long getDueTime(int guard) {
		return idleCount;
	}
}
