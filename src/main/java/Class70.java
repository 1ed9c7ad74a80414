/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class70 {
	public static int anInt920;
	public static int anInt922;
	public static int anInt923;
}
