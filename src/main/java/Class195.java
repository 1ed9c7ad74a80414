/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class195 {
	public static int anInt2765;
	public static int anInt2766;
	public static int anInt2770;
	public static int anInt2775;
	public static int anInt2780;
	public static int anInt2786;
	public static int anInt2769;
}
