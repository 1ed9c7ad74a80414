/** The minimap sprite margin; its low three bits are bits 0-2 of the settings status word. */
public class MinimapSprite {
	public static int margin;
}
