/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class18 {
	public static int anInt268;
	public static int anInt270;
}
