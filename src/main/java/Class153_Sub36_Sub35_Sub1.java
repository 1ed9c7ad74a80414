/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub36_Sub35_Sub1 {
	public static int anInt6492;
	public static int anInt6494;
	public static int anInt6496;
	public static int anInt6497;
	public static Class85[] aClass85Array6490 = new Class85[6];
	public static short[] aShortArray6495;
}
