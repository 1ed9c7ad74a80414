/** Opening a sub-interface (CommandQueue): makes sure the interface's component group is loaded. */
public class TileHandler {
	public static void prepare(int interfaceId, int guard) {
		ImageSource.ensureLoaded(interfaceId, (byte) 11);
	}
}
