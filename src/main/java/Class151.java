/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class151 {
	public static int anInt1997;
}
