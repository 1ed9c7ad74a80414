/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class114 {
	public static int anInt1501;
	public static int anInt1502;
}
