/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub36 {
	public static int anInt4570;
	public static int anInt4571;
	public static int anInt4572;
	public static int anInt4573;
	public static int anInt4575;
	public static int anInt4577;
	public static int anInt4578;
	public static int anInt4580;
	public static int anInt4581;
	public static int anInt4582;
	public static int anInt4584;
	public static int anInt4589;
	public static int anInt4585;
}
