/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class178 {
	public static int anInt2411;
	public static int anInt2412;
	public static int anInt2410;
}
