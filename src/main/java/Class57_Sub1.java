/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class57_Sub1 {
	public static int anInt3591;
	public static int anInt3592;
	public static int anInt3596;
	public static int anInt3598;
	public static int anInt3599;
	public static int anInt3602;
	public static int anInt3603;
	public static int anInt3605;
	public static short[] aShortArray3589;
}
