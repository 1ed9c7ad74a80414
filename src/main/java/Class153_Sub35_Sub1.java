/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub35_Sub1 {
	public static int anInt5782;
	public static int anInt5785;
	public static int anInt5786;
	public static int anInt5788;
	public static int anInt5791;
	public static int anInt5794;
	public static int anInt5798;
	public static int anInt5799;
	public static int anInt5800;
}
