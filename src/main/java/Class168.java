/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class168 {
	public static int anInt2206;
	public static int anInt2208;
	public static int anInt2212;
	public static int anInt2216;
	public static int anInt2218;
	public static int anInt2219;
	public static int anInt2220;
	public static int anInt2224;
	public static int anInt2228;
	public static int anInt2225;
}
