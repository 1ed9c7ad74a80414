/**
 * A varp value sent by the server: stored as the server value and, when it differs, applied to
 * the client value and queued as changed.
 */
public class DelayedValueStore {
	public static void setDelayedValue(byte guard, int id, int value) {
		EscapeHelper.newValues[id] = value;
		if (VarpStore.values[id] != value) {
			VarpStore.values[id] = value;
			ClientState.updateSlot(id, (byte) 93);
			PlayerSlots.indexQueue[MarkerState.encodeIndex(31, DirectBuffer.writeCounter++)] = id;
		}
	}
}
