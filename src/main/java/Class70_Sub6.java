/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class70_Sub6 {
	public static int anInt3783;
	public static int anInt3789;
	public static int anInt3791;
	public static int anInt3792;
	public static int anInt3795;
	public static int anInt3796;
	public static int anInt3805;
	public static int anInt3787;
}
