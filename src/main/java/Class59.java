/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class59 {
	public static int anInt843;
	public static int anInt844;
	public static int anInt845;
	public static int anInt846;
	public static int anInt848;
	public static int anInt851;
	public static int anInt854;
	public static int anInt856;
}
