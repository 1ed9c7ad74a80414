/**
 * Whether ground decorations are shown (option, default on).
 */
public class GroundOptions {
	public static boolean groundDecoration;
}
