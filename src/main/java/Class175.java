/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class175 {
	public static int anInt2353;
	public static int anInt2357;
	public static int anInt2358;
	public static int anInt2361;
	public static int anInt2363;
	public static int anInt2365;
	public static int anInt2369;
	public static boolean aBoolean2366;
}
