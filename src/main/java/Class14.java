/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class14 {
	public static int anInt219;
	public static int anInt220;
	public static int anInt224;
	public static int anInt231;
}
