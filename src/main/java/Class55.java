/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class55 {
	public static int anInt805;
	public static int anInt807;
	public static int anInt809;
	public static int anInt810;
	public static int anInt814;
	public static int anInt817;
}
