/**
 * Finds the component a dragged interface component is kept inside: the ancestor as many levels
 * up as the component's server-set drag depth, or null when the component cannot be dragged.
 */
public class InterfaceLookup {
	public static CacheHandle findPanel(int guard, CacheHandle component) {
		int depth = client.getWidgetConfig(component).getDragDepth(-1);
		if (depth == 0) {
			return null;
		}
		CacheHandle panel = component;
		for (int i = 0; i < depth; i++) {
			panel = HandleChain.nextHandle(panel, guard);
			if (panel == null) {
				return component;
			}
		}
		return panel;
	}
}
