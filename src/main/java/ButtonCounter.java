/** Holder: count of packet 234 (button 1 walk) sends. */
public class ButtonCounter {
	public static int spareCounterA;
}
