/**
 * The item definitions the debug menu rows look up (menu kinds 6, 11, 12, 22, 46, 57, 58 and 1004,
 * whose id is an item id): the same loader as MapRegionLoader.loadObjectDefinition.
 */
public class DefinitionStore {
	public static AngleTable lookup(int guard, int id) {
		return MapRegionLoader.loadObjectDefinition(guard, id);
	}
}
