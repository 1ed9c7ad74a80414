/**
 * Paints the components of an interface group that sit under one parent (-1: the group's root
 * layer) in one colour, filled or not; children of a painted layer are painted with it. Inferred
 * from its only caller, SceneCommandQueue.applyRegion (colour, fill flag, depth, group).
 */
public class RegionPainter {
	public static void paint(int guard, CacheHandle[] components, boolean filled, int depth, int parentId, int rgb) {
		for (int i = 0; i < components.length; i++) {
			CacheHandle component = components[i];
			if (component != null && component.parentId == parentId) {
				component.color = rgb;
				component.filled = filled;
				if (component.type == 0 && depth > 0) {
					paint(guard, components, filled, depth - 1, component.id, rgb);
				}
			}
		}
	}
}
