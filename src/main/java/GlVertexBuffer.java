/*
 * Vertex buffer on GL_ARRAY_BUFFER that stores an interleaved stride. Its four layout methods each
 * point one fixed-function array (vertex, color, texture coordinate, normal) at layout.offset
 * inside this buffer using that stride. readChunk uploads new bytes and then adopts a new stride,
 * and available returns the buffer id.
 */
import java.nio.ByteBuffer;

public class GlVertexBuffer extends GlBuffer implements ChunkSource {
	public int stride;

	@Override
	public void bind() {
		context.bindVertexBuffer(this);
	}

	public GlVertexBuffer(OpenGlRenderer context, int stride, byte[] bytes, int capacity, boolean dynamic) {
		// 34962 = GL_ARRAY_BUFFER
		super(context, 34962, bytes, capacity, dynamic);

		this.stride = stride;
	}

	@Override
	public void unsubscribe(VertexLayout layout) {
		// These calls do not bind, so the offset refers to whichever buffer is currently bound as
		// the array buffer.
		context.gl.glVertexPointer(layout.size, layout.type, stride, layout.offset);
	}

	@Override
	public void removeListener(VertexLayout layout) {
		context.gl.glColorPointer(layout.size, layout.type, stride, layout.offset);
	}

	@Override
	public void subscribe(VertexLayout layout) {
		context.gl.glTexCoordPointer(layout.size, layout.type, stride, layout.offset);
	}

	@Override
	public void addListener(VertexLayout layout) {
		// Normals always have three components in OpenGL, so layout.size is not passed.
		context.gl.glNormalPointer(layout.type, stride, layout.offset);
	}

    @Override
    public void readChunk(int stride, byte[] bytes, int inUseBytes) {
        upload(bytes, inUseBytes);
        this.stride = stride;
    }

    @Override
    public int available() {
        return super.getBufferId();
    }

	public GlVertexBuffer(OpenGlRenderer context, int stride, ByteBuffer bb, boolean dynamic) {
		super(context, 34962, bb, dynamic);

		this.stride = stride;
	}
}
