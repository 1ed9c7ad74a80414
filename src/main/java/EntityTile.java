/** The ground items lying on one tile, kept in SceneRegistry.tiles under the key x | y << 14 | plane << 28. */
public class EntityTile extends Node {
	public LinkedList records = new LinkedList();
}
