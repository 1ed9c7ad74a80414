/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class183 {
	public static int anInt2566;
	public static int anInt2567;
	public static int anInt2569;
	public static int anInt2570;
	public static int anInt2571;
	public static int anInt2574;
	public static int anInt2576;
	public static int anInt2578;
	public static int anInt2579;
	public static int anInt2580;
	public static int anInt2581;
	public static int anInt2582;
	public static int anInt2583;
}
