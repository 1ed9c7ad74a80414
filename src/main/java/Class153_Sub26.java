/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub26 {
	public static int anInt4466;
	public static int anInt4467;
	public static int anInt4469;
}
