/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class164 {
	public static int anInt2162;
}
