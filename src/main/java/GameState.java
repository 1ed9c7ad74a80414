/** Delays of the queued sound effects: the array QueuedRotations.objectRotations. */
public class GameState {
	public static int[] soundDelays = QueuedRotations.objectRotations;
	/** The lowest level whose tile layers are drawn (HeightSettings.renderTileLayers; LevelState.lastState is one past the highest). */
	public static int firstLevel;

	/**
	 * Before a component with a client code is drawn (EntryPool.drawComponents): what it shows is
	 * made by the client and may change any frame, so its area is drawn again every frame.
	 */
	public static void runComponentHook(CacheHandle component, int guard) {
		WidgetRedraw.markDirty(component, (byte) -46);
	}
}
