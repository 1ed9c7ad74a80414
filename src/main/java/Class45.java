/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class45 {
	public static int anInt705;
	public static int anInt706;
	public static int anInt708;
	public static int anInt710;
	public static int anInt711;
	public static int anInt713;
	public static int anInt718;
}
