/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class79 {
	public static int anInt1036;
	public static int anInt1037;
	public static int anInt1038;
}
