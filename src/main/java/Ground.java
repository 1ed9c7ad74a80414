/**
 * Holds a shared SceneNode, which reset(int) clears only when passed -12352; any other argument
 * leaves it unchanged.
 */
public class Ground {

	public static SceneNode instance;
	public static long time = 0L;
	public static int level = -50;

	public static void reset(int i) {
		try {
			if (i == -12352) {
				instance = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ql.A(" + i + ')');
		}
	}

}
