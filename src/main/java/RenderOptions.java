/**
 * Interface draw options: clipText clips component text to its box.
 */
public class RenderOptions {
	public static boolean clipText;
}
