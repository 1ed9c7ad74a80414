/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub2_Sub2 {
	/**
	 * With no initializer, each field is 0 from class initialization on. Zeroing it again puts it
	 * back in that starting state, so code reading it cannot tell a reset from a fresh start.
	 */
	public static int anInt5076;
	public static int anInt5078;
	public static int anInt5080;
	public static int anInt5083;
	public static int anInt5085;
	public static int anInt5086;
	public static int anInt5088;
	public static int anInt5090;
	public static int anInt5092;
	public static int anInt5093;
	public static int anInt5095;
	public static int anInt5096;
	public static int anInt5100;
	public static int anInt5101;
	public static int anInt5102;
	public static int anInt5103;
	public static int anInt5105;
	public static int anInt5106;
}
