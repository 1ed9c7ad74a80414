/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class50 {
	public static int anInt769;
	public static int anInt770;
	public static int anInt771;
	public static int anInt773;
}
