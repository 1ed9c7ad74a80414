/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class122 {
	public static int anInt1550;
	public static int anInt1551;
	public static int anInt1553;
	public static int anInt1556;
	public static int anInt1557;
	public static String[] aStringArray1555 = new String[100];
}
