/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class39 {
	public static int anInt534;
	public static int anInt535;
	public static int anInt536;
	public static int anInt541;
	public static int anInt542;
	public static int anInt544;
	public static int anInt545;
}
