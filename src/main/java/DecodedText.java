/**
 * A received quick-chat message: its template id and template (ModelDefinitions.decodeEntry).
 * Statically, the map-element definitions (config archive group 36, cached), adding ground items
 * to their tile, and the height of the game view.
 */
public class DecodedText {
	public int definitionId;
	public MessageTemplate definition;
	public static int viewHeight;
	public static int decodedCount;
	public static ActorList cache = new ActorList(64);

	public static LocationDefinition getDefinition(int guard, int id) {
		LocationDefinition definition = (LocationDefinition) cache.get(id, (byte) 123);
		if (definition != null) {
			return definition;
		}
		definition = new LocationDefinition();
		byte[] data = Archives.configArchive.getFile((byte) 110, 36, id);
		if (data != null) {
			definition.decodeOpcodes(0, new Stream(data));
		}
		cache.put((byte) 63, definition, id);
		return definition;
	}

	/**
	 * Adds a ground item to the end of the tile's record list in SceneRegistry.tiles (key
	 * x | y << 14 | plane << 28), creating the tile entry on first use.
	 */
	public static void addToTile(EntityRecord record, int plane, int y, int x, byte guard) {
		long key = x | y << 14 | plane << 28;
		EntityTile tile = (EntityTile) SceneRegistry.tiles.get(key, (byte) -30);
		if (tile == null) {
			tile = new EntityTile();
			SceneRegistry.tiles.put(tile, key, 1);
		}
		tile.records.addLast((byte) 107, record);
	}
}
