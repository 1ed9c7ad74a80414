/** Frames still to skip before the frame tick is read again. */
public class FlusherA {
	public static int skipFrames;
}
