/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub7 {
	public static int anInt5468;
	public static int anInt5470;
}
