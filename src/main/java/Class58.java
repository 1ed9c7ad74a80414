/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class58 {
	public static int anInt833;
	public static int anInt834;
	public static int anInt835;
	public static int anInt836;
	public static int anInt838;
}
