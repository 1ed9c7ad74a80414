/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class61 {
	public static int anInt863;
	public static int anInt864;
	public static int anInt868;
	public static int anInt872;
	public static int anInt873;
}
