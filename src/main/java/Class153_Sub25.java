/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub25 {
	public static int anInt4455;
	public static int anInt4457;
	public static int anInt4460;
	public static int anInt4461;
}
