/**
 * Requests waiting for their due time (PendingRequest.getDueTime), oldest first.
 */
public class DelayedRequests {
	public static LinkedNodeCache delayedQueue = new LinkedNodeCache();
}
