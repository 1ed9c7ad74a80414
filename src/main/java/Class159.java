/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class159 {
	public static int anInt2083;
	public static int anInt2084;
	public static int anInt2085;
	public static int anInt2086;
	public static int anInt2087;
	public static int anInt2089;
	public static int anInt2091;
	public static int anInt2093;
	public static int anInt2094;
	public static int anInt2095;
	public static int anInt2096;
	public static int anInt2098;
	public static int anInt2100;
	public static int anInt2101;
	public static int anInt2102;
	public static int anInt2105;
	/** Slots emptied by AmbientSound.resetAll (the trace entries in the AnimationPlayer copy). */
	public static Object[] aClass184Array2092 = new Object[100];
}
