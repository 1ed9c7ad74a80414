/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class122_Sub1_Sub2 {
	/**
	 * No field here is final, so any class may assign any of them. Each keeps the last value
	 * written until the next write.
	 */
	public static int anInt4936;
	public static int anInt4938;
	public static int anInt4939;
	public static int anInt4940;
	public static int anInt4941;
	public static int anInt4942;
	public static int anInt4945;
	public static int anInt4949;
	public static int anInt4950;
	public static int anInt4952;
	public static int anInt4953;
	public static int anInt4954;
	public static int anInt4955;
	public static int anInt4956;
	public static int anInt4957;
	public static int anInt4958;
	public static int anInt4961;
	public static int anInt4962;
	public static int anInt4963;
	/**
	 * Declared last, though its number is lower than those above. With no initializers,
	 * declaration order changes nothing: each field simply starts at 0.
	 */
	public static int anInt4948;
}
