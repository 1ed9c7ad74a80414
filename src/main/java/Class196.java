/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class196 {
	public static int anInt2791;
	public static int anInt2793;
	public static int anInt2796;
	public static int anInt2799;
}
