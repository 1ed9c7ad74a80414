/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class210_Sub1 {
	public static int anInt4839;
}
