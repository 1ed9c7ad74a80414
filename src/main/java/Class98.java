/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class98 {
	public static int anInt1348;
	public static int anInt1349;
	public static int anInt1354;
	public static int anInt1355;
	public static int anInt1356;
	public static int anInt1358;
}
