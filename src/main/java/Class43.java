/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class43 {
	public static int anInt674;
	public static int anInt677;
	public static int anInt678;
	public static int anInt681;
	public static int anInt682;
	public static int anInt683;
	public static int anInt684;
	public static int anInt686;
	public static int anInt689;
	public static int anInt694;
	public static int anInt695;
}
