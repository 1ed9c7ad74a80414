/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class73 {
	public static int anInt947;
	public static int anInt948;
	public static int anInt949;
	public static int anInt950;
}
