/**
 * The sprite group of the title screen logo.
 */
public class TitleAssets {
	public static int logoIndex;
}
