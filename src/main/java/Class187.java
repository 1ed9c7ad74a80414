/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class187 {
	public static int anInt2646;
	public static int anInt2649;
	public static int anInt2650;
	public static int anInt2651;
	public static int anInt2652;
	public static int anInt2661;
	public static int anInt2663;
	public static int anInt2669;
	public static int anInt2671;
	public static int anInt2677;
	public static int anInt2693;
	public static int anInt2696;
	public static int anInt2680;
}
