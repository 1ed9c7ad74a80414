/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class70_Sub8 {
	public static int anInt3834;
	public static int anInt3836;
	public static int anInt3837;
	public static int anInt3838;
}
