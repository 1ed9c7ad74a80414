/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class116 {
	public static int anInt1507;
	public static int anInt1509;
	public static int anInt1510;
}
