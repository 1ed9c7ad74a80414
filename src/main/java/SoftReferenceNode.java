/*
 * Holds an object through a SoftReference so the garbage collector may reclaim it, after which
 * getData returns null; isReady returns true.
 */
import java.lang.ref.SoftReference;

public class SoftReferenceNode extends ReferenceNode
{
	public SoftReference reference;

	public SoftReferenceNode(Object softRef)
	{
		reference = new SoftReference(softRef);
	}

	@Override
	public boolean isReady(byte dummy)
	{
		try
		{
			if (dummy != -40)
				isReady((byte) 120);
			return true;
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
	}

	@Override
	public Object getData(boolean dummy)
	{
		try
		{
			if (!dummy)
				getData(false);
			// Yields null once the referent has been cleared.
			return reference.get();
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
	}
}
