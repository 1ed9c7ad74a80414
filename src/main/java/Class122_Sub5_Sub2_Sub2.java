/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub5_Sub2_Sub2 {
	/**
	 * A static field is set to 0 once, when the class is first initialized, not each time it is
	 * read. After that it keeps whatever was last written until the next write or zeroing.
	 */
	public static int anInt6389;
	public static int anInt6392;
	public static int anInt6395;
	public static int anInt6399;
	public static int anInt6400;
	public static int anInt6401;
	public static int anInt6406;
	public static int anInt6407;
	public static int anInt6412;
	public static int anInt6414;
	public static int anInt6416;
	public static int anInt6417;
	public static int anInt6419;
	public static int anInt6420;
	public static int anInt6421;
	public static int anInt6425;
	public static int anInt6426;
	public static int anInt6428;
	public static int anInt6429;
	public static int anInt6430;
	public static int anInt6432;
}
