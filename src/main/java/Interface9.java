/**
 * A scene object queried by SceneLoader.loadInterfaceValues (looked up by reflection under this
 * name): its id, shape and rotation.
 */
public interface Interface9 {
	int getCount(byte guard);

	int getHeight(int guard);

	int getWidth(int guard);
}
