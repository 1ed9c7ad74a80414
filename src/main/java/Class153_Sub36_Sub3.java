/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub36_Sub3 {
	public static int anInt5837;
	public static int anInt5838;
	public static int anInt5839;
	public static int anInt5840;
	public static int anInt5841;
	public static int anInt5842;
	public static int anInt5843;
	public static int anInt5844;
	public static int anInt5845;
	public static int anInt5849;
}
