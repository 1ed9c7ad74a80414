/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub27 {
	public static int anInt6135;
	public static int anInt6136;
	public static int anInt6138;
	public static int anInt6139;
	public static int anInt6146;
}
