/**
 * Sets a player variable from the client side (a script writing a varbit, HardReferenceNode):
 * the value is stored at once and the change is reported to the server later through the changed
 * ring (ClientStream.markChanged, polled by ColorTween).
 */
public class VarpUpdater {
	public static void setDelayedValue(byte guard, int id, int value) {
		VarpStore.values[id] = value;
		ClientStream.markChanged(id);
	}
}
