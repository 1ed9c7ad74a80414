/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5_Sub5 {
	/**
	 * Java gives a static int the default 0 at class initialization, so these counters need no
	 * explicit initializer. The first increment from that state makes a field 1, not some leftover
	 * value.
	 */
	public static int anInt4981;
	public static int anInt4983;
	public static int anInt4984;
	public static int anInt4986;
	public static int anInt4987;
	public static int anInt4988;
	public static int anInt4989;
	public static int anInt4990;
	public static int anInt4991;
	public static int anInt4992;
	public static int anInt4993;
	public static int anInt4995;
	public static int anInt4999;
	public static int anInt5001;
	public static int anInt5002;
	public static int anInt5004;
	public static int anInt5005;
	public static int anInt5006;
	public static int anInt5007;
	public static int anInt5009;
	public static int anInt5013;
}
