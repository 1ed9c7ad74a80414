/** Graphics option bit 21 of the settings status word: the minimap transport overlay mode (0 off). */
public class MinimapOverlay {
	public static int minimapTransportOverlay;
}
