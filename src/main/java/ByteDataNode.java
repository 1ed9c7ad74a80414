/**
 * Holds a byte array with an id and an index range, and read() maps each of them in place through
 * a Buffer2 conversion.
 */
public class ByteDataNode extends DataNode {
	public byte[] bytes;
	public int id;
	public int minIndex;
	public int maxIndex;
	public boolean flag;

	public ByteDataNode read(Buffer2 buff) {
		bytes = buff.convertBytes((byte) - 58, bytes);
		id = buff.convertValue(id, true);
		if (minIndex == maxIndex) {
			minIndex = maxIndex = buff.convertIndex((byte) 71, minIndex);
		} else {
			minIndex = buff.convertIndex((byte) 71, minIndex);
			maxIndex = buff.convertIndex((byte) 71, maxIndex);
			// If two distinct indices convert to the same value, minIndex is lowered by one; for
			// example, 3 and 5 that both become 7 end as 6 and 7.
			if (minIndex == maxIndex) {
				minIndex--;
			}
		}
		return this;
	}

	public ByteDataNode(int id, byte[] bytes, int minIndex, int maxIndex) {
		this.id = id;
		this.bytes = bytes;
		this.minIndex = minIndex;
		this.maxIndex = maxIndex;
	}

	public ByteDataNode(int id, byte[] bytes, int minIndex, int maxIndex, boolean flag) {
		this.id = id;
		this.bytes = bytes;
		this.minIndex = minIndex;
		this.maxIndex = maxIndex;
		this.flag = flag;
	}
}
