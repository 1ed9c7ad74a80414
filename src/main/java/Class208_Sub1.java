/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class208_Sub1 {
	public static int anInt4804;
	public static int anInt4807;
	public static int anInt4808;
	public static int anInt4809;
	public static int anInt4810;
	public static int anInt4811;
	public static int anInt4817;
	public static int anInt4818;
	public static int anInt4819;
	public static LinkedList aClass216_4820 = new LinkedList();
}
