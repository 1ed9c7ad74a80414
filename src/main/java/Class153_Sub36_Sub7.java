/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub36_Sub7 {
	public static int anInt5889;
	public static int anInt5891;
	public static int anInt5892;
	public static int anInt5893;
	public static int anInt5894;
	public static int anInt5895;
	public static int anInt5897;
	public static int anInt5899;
	public static boolean aBoolean5901;
}
