/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub42 {
	public static int anInt4656;
	public static int anInt4657;
	public static int anInt4658;
	public static int anInt4659;
	public static short[] aShortArray4662;
}
