/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class87 {
	public static int anInt1219;
	public static int anInt1220;
	public static int anInt1221;

	/** Logout (AmbientSound.resetAll; IndexTable.clearIndex in the AnimationPlayer copy): the local NPC list is emptied (the NPC table itself is cleared just before). */
	public static void method984(byte guard) {
		EntityCounter.entityCount = 0;
	}
}
