/**
 * The Registry that wraps a cached value in a SoftReferenceNode, which the collector may clear.
 */
public class Class105_Sub1 extends Registry {
	@Override
	public ReferenceNode createEntry(ReferenceNode entry, byte guard) {
		return new SoftReferenceNode(entry.getData(true));
	}
}
