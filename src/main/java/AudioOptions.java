/** Number of audio buffers. */
public class AudioOptions {
	public static int audioBuffers;
}
