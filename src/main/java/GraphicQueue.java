/** Spot animations waiting to be shown. */
public class GraphicQueue {
	public static LinkedList graphics = new LinkedList();
}
