/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class202 {
	public static int anInt2850;
	public static int anInt2852;
}
