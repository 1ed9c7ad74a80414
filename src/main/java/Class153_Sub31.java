/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub31 {
	public static int anInt4534;
	public static int anInt4535;
	public static int anInt4538;
	public static int anInt4540;
}
