/**
 * Pending interface change flag and the component that is active (pressed).
 */
public class InterfaceState {
	public static boolean pending;
	public static CacheHandle activeWidget;
}
