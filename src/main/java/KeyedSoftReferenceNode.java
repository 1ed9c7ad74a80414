/*
 * Keeps a cache entry's value behind a SoftReference, so the garbage collector may reclaim it when
 * memory runs short.
 */
import java.lang.ref.SoftReference;

public class KeyedSoftReferenceNode extends KeyedReferenceNode {
	public SoftReference reference;

	public KeyedSoftReferenceNode(ReferenceKey key, Object object) {
		super(key);
		reference = new SoftReference(object);
	}

	@Override
	public Object getValue(int i) {
		if (i != -27364)
			return null;
		// This is null once the value has been reclaimed, so callers must then treat the entry as
		// missing.
		return reference.get();
	}

	@Override
	public boolean isValid(int i) {
		if (i < 111)
			return true;
		return true;
	}
}
