/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub38 {
	public static int anInt4611;
	public static int anInt4614;
	public static int anInt4615;
	public static int anInt4618;
	public static int anInt4620;
}
