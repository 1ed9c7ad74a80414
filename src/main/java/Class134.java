/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class134 {
	public static int anInt1658;
	public static int anInt1659;
	public static int anInt1661;

	/** Logout (AmbientSound.resetAll; ConfigLoader.reloadConfig in the AnimationPlayer copy): the player variables start again from zero, on the client and as the server sent them. */
	public static void method1435(byte guard) {
		for (int i = 0; i < VarpStore.values.length; i++)
			VarpStore.values[i] = 0;
		for (int i = 0; i < EscapeHelper.newValues.length; i++)
			EscapeHelper.newValues[i] = 0;
	}
}
