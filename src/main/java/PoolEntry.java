/**
 * An entry of EntryPool.entries: a label that SharedBuffers.resolveSprites resolves by name
 * (ResolverHolder.findEntry) into lastIndex, which stays -1 until it is resolved.
 */
public class PoolEntry {
	public String label;
	public int lastIndex = -1;
}
