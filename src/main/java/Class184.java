/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class184 {
	public static int anInt2593;
	public static int anInt2594;
	public static int anInt2599;
	public static int anInt2603;
}
