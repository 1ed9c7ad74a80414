/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class177 {
	/**
	 * None of these fields has an initializer, so each holds zero until assigned; plain int
	 * arithmetic means an increment past Integer.MAX_VALUE wraps to Integer.MIN_VALUE instead of
	 * failing.
	 */
	public static int anInt2389;
	public static int anInt2390;
	public static int anInt2391;
	public static int anInt2392;
	public static int anInt2393;
	public static int anInt2394;
	public static int anInt2395;
	public static int anInt2396;
	public static int anInt2397;
	public static int anInt2398;
	public static int anInt2400;
	public static int anInt2401;
	public static int anInt2403;
	public static int anInt2404;
	public static int anInt2405;
	public static int anInt2406;
	public static int anInt2409;
}
