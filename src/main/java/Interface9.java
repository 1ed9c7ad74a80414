/**
 * A loc in the scene as SceneLoader.loadInterfaceValues and the minimap query it (looked up by
 * reflection under this name): its id, shape and rotation. Every loc class is one: the common loc
 * interface, SpriteProvider, extends it.
 */
public interface Interface9 {
	int getCount(byte guard);

	int getHeight(int guard);

	int getWidth(int guard);
}
