/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub2 {
	public static int anInt5375;
	public static int anInt5378;
}
