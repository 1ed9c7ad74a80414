/**
 * Reports a component whose font, sprite or model is not loaded yet.
 */
public class ComponentLoader {
	public static int incompleteCount;
	public static int lastIncompleteId = -1;

	public static void markIncomplete(CacheHandle component, byte guard) {
		incompleteCount++;
		if (component.id != lastIncompleteId) {
			lastIncompleteId = component.id;
			System.out.println("Component incomplete: " + (component.id >> 16) + ":" + (component.id & 0xffff) + " type " + component.type);
		}
	}
}
