/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class126 {
	public static int anInt1584;
	public static int anInt1586;
	public static int anInt1587;
	public static int anInt1589;
	public static int anInt1590;
	public static int anInt1592;
	public static int anInt1596;
	public static int anInt1598;
}
