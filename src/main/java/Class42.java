/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class42 {
	/**
	 * The seventeen fields below are public and static, so any class can read or assign them
	 * directly, and each starts at zero because none has an initializer.
	 */
	public static int anInt634;
	public static int anInt639;
	public static int anInt642;
	public static int anInt645;
	public static int anInt647;
	public static int anInt649;
	public static int anInt651;
	public static int anInt653;
	public static int anInt654;
	public static int anInt656;
	public static int anInt658;
	public static int anInt659;
	public static int anInt660;
	public static int anInt664;
	public static int anInt665;
	public static int anInt668;
	public static int anInt669;
}
