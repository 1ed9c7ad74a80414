/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub10 {
	public static int anInt4284;
	public static int anInt4285;
	public static int anInt4286;
	public static int anInt4296;
}
