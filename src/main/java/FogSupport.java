/** Whether the current toolkit can draw the scene fog; without it RenderFlags.fogDisabled is set. */
public class FogSupport {
	public static boolean isSupported(int guard) {
		return Display.renderer != null && Display.renderer.isSupported();
	}
}
