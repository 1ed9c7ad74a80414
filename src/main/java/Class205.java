/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class205 {
	public static int anInt2866;
	public static int anInt2867;
	public static int anInt2871;
	public static int anInt2877;
	public static int anInt2882;
	public static int anInt2883;
	public static int anInt2884;
	public static int anInt2886;
	public static int anInt2897;
	public static int anInt2899;
	public static int anInt2906;
	public static int anInt2917;
	public static int anInt2919;
	public static int anInt2920;
	public static int anInt2930;

	/** Logout (AmbientSound.resetAll; GameState.resetScene in the AnimationPlayer copy): the loaded scene is dropped. */
	public static void method2709(int guard) {
		RegionResetHelper.clearRegionData();
	}
}
