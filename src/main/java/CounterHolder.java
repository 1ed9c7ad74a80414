/** Free-camera x position in world units. */
public class CounterHolder {
	public static int spareCounterB;
	public static int counter;
}
