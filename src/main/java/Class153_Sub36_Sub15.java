/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub15 {
	public static int anInt6003;
	public static int anInt6004;
	public static int anInt6006;
	public static int anInt6009;
	public static int anInt6013;
	public static int anInt6015;
	public static int anInt6017;
}
