/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class132 {
	public static int anInt1640;
	public static int anInt1643;
	public static int anInt1648;
	public static String aString1649;
}
