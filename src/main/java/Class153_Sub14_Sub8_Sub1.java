/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub14_Sub8_Sub1 {
	public static int anInt6441;
	public static int anInt6443;
	public static int anInt6446;
	public static int anInt6448;
	public static int anInt6453;
	public static int anInt6457;
}
