/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class111 {
	public static int anInt1483;
	public static int anInt1485;
	public static int anInt1486;
	public static int anInt1487;
	public static int anInt1490;
}
