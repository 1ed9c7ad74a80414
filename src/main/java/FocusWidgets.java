/**
 * The component that has input focus this tick.
 */
public class FocusWidgets {
	public static CacheHandle focusWidget;
}
