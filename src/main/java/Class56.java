/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class56 {
	public static int anInt820;
	public static int anInt822;
}
