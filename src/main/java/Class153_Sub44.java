/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub44 {
	public static int anInt4698;
	public static int anInt4699;
}
