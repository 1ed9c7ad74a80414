/** Whether the mouse-over overlay is shown (bit 27 of the settings status word). */
public class MouseOverlay {
	public static boolean mouseOverlayVisible;
}
