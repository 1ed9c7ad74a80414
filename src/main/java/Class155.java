/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class155 {
	public static int anInt2064;
	public static int anInt2067;
}
