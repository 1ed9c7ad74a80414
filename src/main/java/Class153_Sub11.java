/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub11 {
	public static int anInt4304;
	public static int anInt4308;
	public static int anInt4310;
	public static int anInt4311;
}
