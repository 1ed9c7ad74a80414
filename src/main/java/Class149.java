/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class149 {
	public static int anInt1987;
	public static int anInt1988;
	public static int anInt1989;
	public static int anInt1990;
	public static int anInt1991;
	public static int anInt1992;
	public static int anInt1994;
	public static int anInt1995;
}
