/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class153_Sub24 {
	public static int anInt4447;
	public static int anInt4449;
	public static int anInt4452;
}
