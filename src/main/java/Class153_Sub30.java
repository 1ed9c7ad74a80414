/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub30 {
	public static int anInt4521;
	public static int anInt4525;
}
