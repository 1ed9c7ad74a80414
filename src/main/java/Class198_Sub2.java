/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class198_Sub2 {
	public static int anInt4786;
	public static int anInt4787;
	public static int anInt4791;
	public static int anInt4792;
	public static int anInt4793;
	public static int anInt4794;
	public static int anInt4795;
	public static int anInt4798;
	public static int anInt4799;
	public static int anInt4800;
	public static int anInt4803;
}
