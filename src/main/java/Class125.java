/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class125 {
	public static int anInt1572;
	public static int anInt1573;
	public static int anInt1577;
	public static int anInt1579;
	public static int anInt1581;
	public static int anInt1582;
}
