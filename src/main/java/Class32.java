/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class32 {
	public static int anInt448;
	public static int anInt449;
	public static int anInt455;
	public static int anInt460;
}
