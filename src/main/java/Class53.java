/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class53 {
	public static int anInt789;
}
