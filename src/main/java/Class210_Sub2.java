/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class210_Sub2 {
	public static int anInt4844;
	public static int anInt4847;
}
