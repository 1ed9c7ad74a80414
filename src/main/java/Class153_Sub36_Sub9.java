/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub9 {
	public static int anInt5914;
	public static int anInt5917;
	public static int anInt5918;
	public static int anInt5920;
	public static int anInt5924;
	public static int anInt5929;
}
