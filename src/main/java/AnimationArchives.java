/**
 * The animation frame archive, set beside the sequence archive when the archives are handed out
 * (ComponentCanvas.setArchives).
 */
public class AnimationArchives {
	public static Archive archive;
}
