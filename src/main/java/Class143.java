/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class143 {
	/**
	 * Twenty fields here, each a 32-bit static int. The class holds a single shared copy of each
	 * for all code that names Class143.
	 */
	public static int anInt1917;
	public static int anInt1918;
	public static int anInt1919;
	public static int anInt1920;
	public static int anInt1921;
	public static int anInt1922;
	public static int anInt1923;
	public static int anInt1924;
	public static int anInt1926;
	public static int anInt1928;
	public static int anInt1930;
	public static int anInt1932;
	public static int anInt1933;
	public static int anInt1934;
	public static int anInt1937;
	public static int anInt1939;
	public static int anInt1940;
	public static int anInt1941;
	public static int anInt1942;
	public static int anInt1943;
}
