/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub18_Sub1 {
	public static int anInt6477;
	public static int anInt6478;
	public static int anInt6479;
	public static int anInt6481;
	public static int anInt6485;
	public static int anInt6486;
	public static int anInt6487;
	public static int anInt6488;
}
