/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class123 {
	public static int anInt1560;
	public static int anInt1564;
	public static int anInt1565;
}
