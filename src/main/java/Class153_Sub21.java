/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub21 {
	public static int anInt4429;
	public static int anInt4430;
	public static int anInt4431;
	public static int anInt4432;
	public static int anInt4434;
}
