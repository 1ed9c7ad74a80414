/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class71 {
	public static int anInt927;
}
