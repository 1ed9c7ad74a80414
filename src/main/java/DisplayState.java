/**
 * Whether the display was open when the frame step closed it (set by
 * KaleidoscopeOperation.updateFrame); reset drops the images the old toolkit made (minimap and
 * title screen), so they are made again with the toolkit in use next.
 */
public class DisplayState {
	public static boolean displayReset;
	public static int resetCount;

	public static void reset(byte guard) {
		resetCount++;
		displayReset = false;
		ActorRenderer.minimapSprite = null;
		TitleScreen.background = null;
		NodeIterator.logo = null;
		ZoomState.titleImagesLoaded = false;
	}
}
