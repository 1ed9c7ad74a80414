/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class75 {
	public static int anInt967;
	public static int anInt969;
	public static int anInt970;
	public static int anInt971;
	public static int anInt972;
}
