/**
 * One file asked of the update server: its key (index * 65536 + file, kept in the secondary key
 * idleCount, since the provider files the request in its table under the group id), its lane (keep
 * is the urgent lane), and the reply as it arrives in 512-byte blocks. released stays true until the
 * whole reply is in data.
 */
public class OnDemandRequest extends PendingCacheEntry {
	/** Bytes left free at the end of data, past the reply. */
	public int padding;
	public Stream data;
	/** Position inside the current 512-byte block of the reply. */
	public int blockPosition;

	@Override
	public byte[] getData(int guard) {
		if (released || data == null) {
			return null;
		}
		return data.buffer;
	}

	@Override
	public int getLayer(byte guard) {
		if (data == null) {
			return 0;
		}
		return data.offset * 100 / (data.buffer.length - padding);
	}
}
