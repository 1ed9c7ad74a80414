/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class112 {
	public static int anInt1492;
	public static int anInt1493;
	public static int anInt1498;
	public static int anInt1499;
	public static short[] aShortArray1491;
}
