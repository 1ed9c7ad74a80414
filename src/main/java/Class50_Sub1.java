/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class50_Sub1 {
	/**
	 * All twenty-four fields are public static ints with no initializer, so each reads as zero
	 * until some other class first assigns it.
	 */
	public static int anInt3535;
	public static int anInt3537;
	public static int anInt3538;
	public static int anInt3539;
	public static int anInt3541;
	public static int anInt3542;
	public static int anInt3543;
	public static int anInt3544;
	public static int anInt3545;
	public static int anInt3546;
	public static int anInt3548;
	public static int anInt3550;
	/**
	 * There is one copy of each field per loaded class, so a value set from outside stays set
	 * until outside code assigns it again.
	 */
	public static int anInt3553;
	public static int anInt3554;
	public static int anInt3555;
	public static int anInt3557;
	public static int anInt3558;
	public static int anInt3559;
	public static int anInt3560;
	public static int anInt3561;
	public static int anInt3563;
	public static int anInt3564;
	public static int anInt3566;
	public static int anInt3568;
}
