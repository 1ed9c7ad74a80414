/**
 * Bytes held outside a Java array (IntPairNode.asByteArray converts them), and the camera shake
 * bases; its statics also read Huffman-packed chat text.
 */
public class ByteHolder {
	public static int[] shakeBases = new int[5];
	public java.nio.ByteBuffer buffer;

	/** A copy of all the held bytes. */
	public byte[] toByteArray(int guard) {
		byte[] bytes = new byte[buffer.capacity()];
		java.nio.ByteBuffer view = buffer.duplicate();
		view.position(0);
		view.get(bytes);
		return bytes;
	}

	/**
	 * Reads a chat text: its length as an unsigned smart (at most 80), then the Huffman-packed
	 * CP-1252 bytes.
	 */
	public static String readNameBytes(int guard, Stream stream) {
		int length = stream.readUnsignedSmart(0);
		if (length > 80) {
			length = 80;
		}
		byte[] bytes = new byte[length];
		stream.offset += Huffman.chat.decompress(stream.buffer, stream.offset, bytes, 0, length);
		return VersionStore.decodeText(15597, length, 0, bytes);
	}
}
