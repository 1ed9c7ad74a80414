/**
 * A soft-reference cache of the keyboard class's definitions; AwtKeyboard ages it
 * (queueCommand) and empties it (resetBuffer).
 */
public class CameraData {
	public static BitReverser cameraStore = new BitReverser(64);
}
