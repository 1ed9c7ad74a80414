/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class139 {
	public static int anInt1848;
	public static int anInt1849;
	public static int anInt1851;
	public static int anInt1853;
	public static int anInt1855;
}
