/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class133 {
	public static int anInt1650;
	public static int anInt1652;
	public static int anInt1653;
	public static int anInt1655;
}
