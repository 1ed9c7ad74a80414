/**
 * Leaving for any state but the title screen (Projectile.setState): drops the title background and
 * logo, so they are loaded and drawn again (InvertTextureOp.loadTitleArchive) on the next return to
 * the title screen.
 */
public class DisplayNode {
	public static int refreshCount;

	public static void refresh(int guard) {
		refreshCount++;
		TitleScreen.background = null;
		NodeIterator.logo = null;
		ZoomState.titleImagesLoaded = false;
	}
}
