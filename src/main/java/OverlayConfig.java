/** The mouse-over overlay mode (bits 28 and up of the settings status word). */
public class OverlayConfig {
	public static int mouseOverlayMode;
}
