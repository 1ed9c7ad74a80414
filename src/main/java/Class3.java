/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class3 {
	public static int anInt90;
	public static int anInt91;
	public static int anInt92;
	public static int anInt94;
	public static int anInt95;
	public static int anInt96;
	public static int anInt100;
	public static int anInt101;
	public static int anInt102;
	public static int anInt103;
	/** Which client variables are kept (CollisionMap.flagArray). */
	public static boolean[] aBooleanArray99 = CollisionMap.flagArray;
}
