/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class158 {
	public static int anInt2074;
	public static int anInt2077;
	public static int anInt2079;
	public static boolean aBoolean2080;
}
