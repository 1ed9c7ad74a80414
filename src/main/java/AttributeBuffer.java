/*
 * Holds interleaved vertex data in a direct buffer along with the byte stride between vertices,
 * and points the fixed-function GL arrays at it: addListener sets normals, subscribe texture
 * coordinates, unsubscribe positions and removeListener colours. Each of these first moves the
 * shared buffer's position to the layout offset, and the position stays there afterwards.
 */
import java.nio.ByteBuffer;

public class AttributeBuffer extends VertexBuffer implements ChunkSource {

	public int stride;

	public AttributeBuffer(OpenGlRenderer context, int size,
			ByteBuffer b) {
		super(context, b);
		stride = size;
	}

	public AttributeBuffer(OpenGlRenderer context, int i, byte[] data, int size) {
		super(context, data, size);
		stride = i;
	}

	@Override
	public int available() {
		return 0;
	}

	@Override
	public void addListener(VertexLayout l) {
		context.gl.glNormalPointer(l.type, stride, buffer.position(l.offset));
	}

	@Override
	public void subscribe(VertexLayout l) {
		context.gl.glTexCoordPointer(l.size,
				l.type, stride, buffer.position(l.offset));
	}

	@Override
	public void readChunk(int size, byte[] data, int length) {
		setData(data, length);
		stride = size;
	}

	@Override
	public void unsubscribe(VertexLayout l) {
		context.gl.glVertexPointer(l.size,
				l.type, stride, buffer.position(l.offset));
	}

	@Override
	public void removeListener(VertexLayout l) {
		context.gl.glColorPointer(l.size, l.type, stride, buffer.position(l.offset));
	}

}
