/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class129 {
	public static int anInt1620;
	public static int anInt1621;
	public static int anInt1622;
	public static int anInt1623;
}
