/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class105 {
	public static int anInt1396;
}
