/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub27 {
	/**
	 * Each public static int here starts at zero when the class is initialized and is shared
	 * across the process; none is volatile, so one thread's write may not be seen at once by
	 * another.
	 */
	public static int anInt4470;
	public static int anInt4473;
	public static int anInt4474;
	public static int anInt4477;
	public static int anInt4479;
	public static int anInt4480;
	public static int anInt4481;
	public static int anInt4486;
	public static int anInt4487;
	public static int anInt4489;
	public static int anInt4491;
	public static int anInt4493;
	public static int anInt4495;
}
