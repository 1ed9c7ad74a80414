/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class49 {
	public static int anInt755;
	public static int anInt758;
	public static int anInt759;
	public static int anInt761;
	public static int anInt765;
	public static int anInt766;
	public static boolean aBoolean768;
}
