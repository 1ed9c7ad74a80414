/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class20 {
	public static int anInt278;
	public static int anInt279;
	public static Archive aClass186_282;
	/** The client variables (VarpStore.values). */
	public static int[] anIntArray286 = VarpStore.values;
}
