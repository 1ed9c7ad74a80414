/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class131 {
	public static int anInt1635;
}
