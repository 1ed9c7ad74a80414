/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class99 {
	public static int anInt1360;
	public static int anInt1361;
}
