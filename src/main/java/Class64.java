/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class64 {
	public static int anInt879;
}
