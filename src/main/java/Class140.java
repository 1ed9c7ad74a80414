/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class140 {
	public static int anInt1858;
	public static int anInt1860;
	public static int anInt1861;
	public static int anInt1862;
	public static int anInt1864;
	public static int anInt1865;
	public static int anInt1869;
	public static int anInt1870;
	public static int anInt1871;
	public static int anInt1872;
	public static int anInt1873;
	public static int anInt1874;
	public static int anInt1878;
}
