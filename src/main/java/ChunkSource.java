/**
 * Declares reading into a byte array, an available count, and four methods taking a VertexLayout
 * listener.
 */
public interface ChunkSource {
	public void readChunk(int byteOffset, byte[] target, int writtenTotal);

	public void removeListener(VertexLayout listener);

	public int available();

	public void addListener(VertexLayout listener);

	public void subscribe(VertexLayout listener);

	public void unsubscribe(VertexLayout listener);
}
