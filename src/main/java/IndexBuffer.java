/**
 * An index list the GL toolkit draws from: a GL element-array buffer object (GlIndexBuffer) or
 * indices kept in client memory (ElementBuffer), whose buffer id is 0.
 */
public interface IndexBuffer {
	public int getBufferId();

	public void draw(int mode, int firstIndex, int indexCount);

	public void update(int indexType, byte[] bytes, int inUseBytes);
}
