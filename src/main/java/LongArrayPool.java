/** The world-map loader's name for SceneObjectDefinition.clearLongArrays (clears the pending tasks and the two 32-entry mark arrays). */
public class LongArrayPool {
	public static void clearLongArrays(int guard) {
		SceneObjectDefinition.clearLongArrays(guard);
	}
}
