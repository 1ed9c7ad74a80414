/**
 * Index buffer on GL_ELEMENT_ARRAY_BUFFER that keeps its element type and that type's byte size
 * from getTypeSize. draw turns firstIndex into a byte offset, so index 6 of 2-byte indices starts
 * at offset 12. update uploads first, then replaces the type and its size.
 */
public class GlIndexBuffer extends GlBuffer implements IndexBuffer {
    public int indexType;
    public int indexSize;

    @Override
    public void bind() {
        context.bindIndexBuffer(this);
    }

    public GlIndexBuffer(OpenGlRenderer context, int indexType, byte[] bytes, int capacity, boolean dynamic) {
        // 34963 = GL_ELEMENT_ARRAY_BUFFER
        super(context, 34963, bytes, capacity, dynamic);
        this.indexType = indexType;
        indexSize = context.getTypeSize(this.indexType);
    }

    @Override
    public int getBufferId() {
        return super.getBufferId();
    }

    @Override
    public void draw(int mode, int firstIndex, int indexCount) {
        context.gl.glDrawElements(mode, indexCount, indexType, firstIndex * indexSize);
    }

    @Override
    public void update(int indexType, byte[] bytes, int inUseBytes) {
        upload(bytes, inUseBytes);
        this.indexType = indexType;
        indexSize = context.getTypeSize(this.indexType);
    }

}
