/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class68 {
	public static int anInt911;
	public static int anInt912;
}
