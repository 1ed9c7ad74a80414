/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub36_Sub20 {
	public static int anInt6072;
	public static int anInt6074;
	public static int anInt6075;
	public static int anInt6077;
	public static int anInt6079;
	public static int anInt6080;
	public static int anInt6082;
	public static int anInt6083;
	public static int anInt6084;
}
