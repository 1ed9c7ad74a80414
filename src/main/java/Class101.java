/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class101 {
	public static int anInt1370;
	public static int anInt1371;
	public static int anInt1372;
	public static int anInt1374;
}
