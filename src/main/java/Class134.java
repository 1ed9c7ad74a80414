/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class134 {
	public static int anInt1658;
	public static int anInt1659;
	public static int anInt1661;
}
