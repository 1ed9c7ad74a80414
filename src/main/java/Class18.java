/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class18 {
	public static int anInt268;
	public static int anInt270;
	/** Released by AmbientSound.resetAll (the root widget in the AnimationPlayer copy). */
	public static Object aClass138_271;
}
