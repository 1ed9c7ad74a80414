/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub21 {
	public static int anInt6087;
	public static int anInt6091;
	public static int anInt6092;
	public static int anInt6093;
}
