/*
 * Keeps vertex attribute bytes in a direct buffer with a byte stride. Each interface method points
 * one GL fixed-function array (normal, texture coordinate, vertex or color) at that buffer,
 * starting at the byte offset a VertexLayout gives.
 */
import java.nio.ByteBuffer;

public class AttributeBuffer extends VertexBuffer implements AttributeData {

	public int stride;

	public AttributeBuffer(GLContext context, int size,
			ByteBuffer b) {
		super(context, b);
		stride = size;
	}

	public AttributeBuffer(GLContext context, int i, byte[] data, int size) {
		super(context, data, size);
		stride = i;
	}

	@Override
	public int available() {
		return 0;
	}

	@Override
	public void addListener(VertexLayout l) {
		// position() moves the shared buffer to the layout's byte offset and returns it, so after
		// each pointer call that position stays set on the buffer.
		context.gl.glNormalPointer(l.dataType, stride, buffer.position(l.offset));
	}

	@Override
	public void subscribe(VertexLayout l) {
		context.gl.glTexCoordPointer(l.componentCount,
				l.dataType, stride, buffer.position(l.offset));
	}

	@Override
	public void readChunk(int size, byte[] data, int length) {
		setData(data, length);
		stride = size;
	}

	@Override
	public void unsubscribe(VertexLayout l) {
		context.gl.glVertexPointer(l.componentCount,
				l.dataType, stride, buffer.position(l.offset));
	}

	@Override
	public void removeListener(VertexLayout l) {
		context.gl.glColorPointer(l.componentCount, l.dataType, stride, buffer.position(l.offset));
	}

}
