/**
 * When the last persistent-data alert fired (ms clock).
 */
public class AlertTimer {
	public static long lastTime;
}
