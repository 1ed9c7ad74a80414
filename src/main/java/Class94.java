/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class94 {
	public static int anInt1294;
	public static int anInt1295;
	public static int anInt1297;
}
