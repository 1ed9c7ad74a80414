/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class19 {
	public static int anInt272;
	public static int anInt275;
}
