/** Camera tile y set by the camera-position packet. */
public class SpareHolder {
	public static int spareCounterB;
}
