/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class84 {
	/**
	 * These fifteen static ints belong to the class, not to any instance, and the class defines no
	 * methods, so each holds zero until outside code writes it.
	 */
	public static int anInt1083;
	public static int anInt1084;
	public static int anInt1085;
	public static int anInt1087;
	public static int anInt1088;
	public static int anInt1091;
	public static int anInt1093;
	public static int anInt1096;
	public static int anInt1097;
	public static int anInt1098;
	public static int anInt1100;
	public static int anInt1102;
	public static int anInt1103;
	public static int anInt1104;
	public static int anInt1105;
}
