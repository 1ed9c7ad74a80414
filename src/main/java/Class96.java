/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class96 {
	public static int anInt1334;
	public static int anInt1335;
	public static int anInt1337;
	public static int anInt1338;
}
