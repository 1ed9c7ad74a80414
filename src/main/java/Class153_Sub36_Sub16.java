/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub36_Sub16 {
	public static int anInt6019;
	public static int anInt6020;
	public static int anInt6021;
	public static int anInt6022;
	public static int anInt6023;
	public static int anInt6024;
	public static int anInt6027;
	public static int anInt6031;
	public static int anInt6032;
}
