/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class135 {
	public static int anInt1669;
	public static int anInt1670;
	public static int anInt1671;
	public static int anInt1672;
	public static int anInt1673;
	public static int anInt1674;
	public static int anInt1676;
}
