/** A varbit definition: the varp it lives in and its lowest and highest bit; lastFrame is the animation frame of the last input poll. */
public class BitRange {
	public static int lastFrame;
	public int varpId;
	public int lowBit;
	public int highBit;
}
