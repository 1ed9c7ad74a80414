/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class21 {
	public static int anInt290;
}
