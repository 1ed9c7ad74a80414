/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class152 {
	public static int anInt2002;
	public static int anInt2006;
	public static int anInt2009;
	public static int anInt2011;
	public static int anInt2012;
	public static int anInt2013;
	public static int anInt2015;
	public static int anInt2017;
	public static int anInt2018;
	public static int anInt2019;
	public static int anInt2020;
	public static int anInt2022;
	public static int anInt2023;
	public static boolean aBoolean2010;
}
