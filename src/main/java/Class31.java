/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class31 {
	public static int anInt443;
	public static int anInt445;
}
