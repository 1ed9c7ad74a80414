/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class InputStream_Sub1 {
	public static int anInt57;
	public static int anInt58;
	public static int anInt59;
	public static int anInt61;
	public static int anInt63;
}
