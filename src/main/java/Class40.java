/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class40 {
	public static int anInt548;
	public static int anInt549;
	public static int anInt557;
	public static int anInt562;
	public static int anInt566;
	public static int anInt578;
	public static int anInt593;
	public static int anInt603;
	public static int anInt613;
}
