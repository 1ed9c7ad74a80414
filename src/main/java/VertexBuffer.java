/*
 * Base for GL buffers, holding the renderer and a direct byte buffer flipped so its readable range
 * is exactly the copied bytes.
 */
import java.nio.ByteBuffer;

public class VertexBuffer {

	public OpenGlRenderer context;
	public ByteBuffer buffer;

	public VertexBuffer(OpenGlRenderer ctx, byte[] data, int size) {
		context = ctx;
		buffer = ByteBuffer.allocateDirect(size);
		if (data != null) {
			buffer.put(data, 0, size);
		}
		// With null data nothing is written, so the flip leaves limit 0.
		buffer.flip();
	}

	public void setData(byte[] data, int length) {
		// A large enough buffer is reused; otherwise one of exactly length bytes is allocated.
		if (buffer == null || buffer.capacity() < length) {
			buffer = ByteBuffer.allocateDirect(length);
		} else {
			buffer.clear();
		}
		buffer.put(data, 0, length);
		buffer.flip();
	}

	public VertexBuffer(OpenGlRenderer ctx, ByteBuffer bb) {
		context = ctx;
		buffer = bb;
	}

}
