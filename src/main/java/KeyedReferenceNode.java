/**
 * An entry of a keyed reference cache: the value is held strongly (StrongReferenceNode) or
 * softly (KeyedSoftReferenceNode) under an object key.
 */
public abstract class KeyedReferenceNode extends CacheableNode {
	public ReferenceKey referenceKey;

	public KeyedReferenceNode(ReferenceKey key) {
		referenceKey = key;
	}

	/** The held value, or null once it has been reclaimed. */
	public abstract Object getValue(int guard);

	/** Whether the value is held softly, so the garbage collector may reclaim it. */
	public abstract boolean isValid(int guard);
}
