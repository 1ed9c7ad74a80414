/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub36_Sub25 {
	public static int anInt6120;
	public static int anInt6121;
	public static int anInt6122;
	public static int anInt6123;
	public static int anInt6124;
	public static int anInt6126;
	public static int anInt6130;
}
