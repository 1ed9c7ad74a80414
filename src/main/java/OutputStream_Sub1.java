/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class OutputStream_Sub1 {
	public static int anInt65;
	public static int anInt66;
	public static int anInt68;
	public static int anInt73;
}
