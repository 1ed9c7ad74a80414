/**
 * Keeps index data in a direct buffer and draws it with glDrawElements, turning an element offset
 * into a byte position by multiplying it by shift, which update recomputes when the index type
 * changes.
 */
public class ElementBuffer extends VertexBuffer implements IndexBuffer {

	public int type;
	public int shift;

	public ElementBuffer(OpenGlRenderer context, int type, byte[] data, int size) {
		super(context, data, size);
		this.type = type;
		shift = context.getTypeSize(this.type);
	}

	@Override
	public int getBufferId() {
		return 0;
	}

	@Override
	public void draw(int mode, int offset, int length) {
		context.gl.glDrawElements(mode, length, type, buffer
				.position(offset * shift));
	}

	@Override
	public void update(int newType, byte[] data, int size) {
		setData(data, size);
		type = newType;
		shift = context.getTypeSize(type);
	}

}
