/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class137 {
	public static int anInt1681;
	public static int anInt1682;
}
