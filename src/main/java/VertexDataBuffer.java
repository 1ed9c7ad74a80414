/**
 * The byte buffer the GL toolkit fills with vertex data before handing it to a vertex buffer:
 * a Stream that also writes floats in either byte order, so the bytes match the order the GL
 * reads them in (OpenGlRenderer.bigEndian).
 */
public class VertexDataBuffer extends Stream {
	public VertexDataBuffer(int size) {
		super(size);
	}

	public void writeFloatBigEndian(int guard, float value) {
		int bits = Float.floatToRawIntBits(value);
		buffer[offset++] = (byte) (bits >> 24);
		buffer[offset++] = (byte) (bits >> 16);
		buffer[offset++] = (byte) (bits >> 8);
		buffer[offset++] = (byte) bits;
	}

	public void writeFloatLittleEndian(boolean guard, float value) {
		int bits = Float.floatToRawIntBits(value);
		buffer[offset++] = (byte) bits;
		buffer[offset++] = (byte) (bits >> 8);
		buffer[offset++] = (byte) (bits >> 16);
		buffer[offset++] = (byte) (bits >> 24);
	}
}
