/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class145 {
	public static int anInt1952;
	public static int anInt1953;
	public static int anInt1954;
	public static int anInt1957;
	public static int anInt1958;
	public static int anInt1960;
	public static int anInt1962;
}
