/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub14_Sub18 {
	public static int anInt5577;
	public static int anInt5581;
	public static int anInt5583;
}
