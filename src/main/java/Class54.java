/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class54 {
	public static int anInt791;
	public static int anInt792;
	public static int anInt794;
	public static int anInt795;
	public static int anInt796;
	public static int anInt797;
	public static int anInt800;
	public static int anInt802;
	public static int anInt803;
}
