/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class37 {
	public static int anInt506;
}
