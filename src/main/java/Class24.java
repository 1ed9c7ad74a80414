/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class24 {
	public static int anInt316;
}
