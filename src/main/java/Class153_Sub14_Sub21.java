/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub21 {
	public static int anInt5622;
	public static int anInt5623;
	public static int anInt5626;
	public static int anInt5631;
}
