/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class210_Sub3 {
	public static int anInt4849;
	public static int anInt4851;
	public static int anInt4854;
	/** A table the session reset empties. */
	public static HashTable aClass194_4848 = new HashTable(16);
}
