/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class6 {
	public static int anInt149;
	public static int anInt150;
	public static int anInt152;
}
