/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class153_Sub36_Sub13 {
	public static int anInt5975;
	public static int anInt5978;
	public static int anInt5980;
	public static int anInt5981;
	public static int anInt5985;
	public static int anInt5986;
	public static int anInt5987;
	public static int anInt5979;
	/** Released by AmbientSound.resetAll (the map functions in the AnimationPlayer copy). */
	public static Object[] aClass7Array5982;
}
