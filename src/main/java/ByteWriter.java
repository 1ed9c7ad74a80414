/**
 * Declares a byte target with a size, a copy of len bytes at a, and a masked fill.
 */
public interface ByteWriter {
	public int size();

	public void writeBytes(int a, byte[] data, int len);

	public void fill(int a, int x, int mask);
}
