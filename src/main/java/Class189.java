/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class189 {
	public static int anInt2706;
	public static int anInt2707;
	public static int anInt2708;
	public static int anInt2709;
}
