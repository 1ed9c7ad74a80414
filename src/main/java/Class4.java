/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class4 {
	public static int anInt106;
	public static int anInt108;
	public static int anInt111;
}
