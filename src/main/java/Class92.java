/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class92 {
	public static int anInt1260;
}
