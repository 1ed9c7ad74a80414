/**
 * The sprite group of the title screen background.
 */
public class TitleLogoNode {
	public static int lastIndex;
}
