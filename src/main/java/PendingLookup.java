/**
 * The one outstanding name lookup of SharedBuffers.resolveSprites (ResolverHolder.findEntry);
 * null when none is running.
 */
public class PendingLookup {
	public static GroupLookup pendingResult;
}
