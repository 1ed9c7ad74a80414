/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class52 {
	public static int anInt787;
}
