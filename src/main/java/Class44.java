/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class44 {
	public static int anInt701;
	public static int anInt702;
	public static int anInt703;
	public static int anInt704;
}
