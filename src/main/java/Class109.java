/** Holder of counters and state that AmbientSound.resetAll resets (obfuscated name kept). */
public class Class109 {
	public static int anInt1480;
	public static boolean aBoolean1478;
}
