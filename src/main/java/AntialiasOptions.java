/**
 * Multisample anti-aliasing level option (default 0, off).
 */
public class AntialiasOptions {
	public static int multisampleLevel;
}
