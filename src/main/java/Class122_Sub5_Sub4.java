/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5_Sub4 {
	/**
	 * The fields are independent of one another: writing one changes none of the others. Zeroing
	 * them all needs an assignment for each field.
	 */
	public static int anInt5308;
	public static int anInt5310;
	public static int anInt5312;
	public static int anInt5313;
	public static int anInt5315;
	public static int anInt5317;
	public static int anInt5318;
	public static int anInt5319;
	public static int anInt5321;
	public static int anInt5322;
	public static int anInt5324;
	public static int anInt5325;
	public static int anInt5326;
	public static int anInt5327;
	public static int anInt5328;
	public static int anInt5331;
}
