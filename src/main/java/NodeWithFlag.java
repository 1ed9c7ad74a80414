public class NodeWithFlag {
	/**
	 * The height of the client's drawing area (the frame or applet content), in pixels.
	 */
	public static int lastFlag;
}
