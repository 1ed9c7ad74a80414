/** The level count of the current light, as given to the light spans. */
public class PlaneConfig {

	public static int lastState;
}
