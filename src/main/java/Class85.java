/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class85 {
	public static int anInt1121;
	public static int anInt1123;
	public static int anInt1130;
}
