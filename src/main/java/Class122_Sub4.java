/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub4 {
	public static int anInt4039;
	public static int anInt4040;
	public static int anInt4043;
	public static int anInt4044;
}
