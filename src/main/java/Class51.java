/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class51 {
	public static int anInt778;
	public static int anInt779;
	public static int anInt780;
}
