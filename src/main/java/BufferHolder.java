/** The node deque made when the image cache is reset. */
public class BufferHolder {
	public static Buffer buffer;
}
