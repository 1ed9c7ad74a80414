/** Holder of counters that AmbientSound.resetAll zeroes (obfuscated name kept). */
public class Class122_Sub4_Sub2 {
	public static int anInt5014;
	public static int anInt5015;
	public static int anInt5016;
	public static int anInt5017;
	public static int anInt5018;
	public static int anInt5019;
	public static int anInt5020;
	public static int anInt5022;
	public static int anInt5023;
	public static int anInt5027;
	public static int anInt5028;
	public static int anInt5029;
	public static int anInt5032;
	public static int anInt5034;
	public static int anInt5037;
	public static int anInt5039;
	public static int anInt5040;
	public static int anInt5044;
	public static int anInt5047;

	/** Logout (AmbientSound.resetAll; RenderQueue.resetQueue in the AnimationPlayer copy): the scene command queue is dropped, the next scene draw makes a new one. */
	public static void method1299(int guard) {
		QueueHolder.queue = null;
	}
}
