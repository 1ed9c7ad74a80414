/** One ground item stack on a tile: the item id and the amount. */
public class EntityRecord extends Node {
	public int id;
	public int count;

	public EntityRecord(int id, int count) {
		this.id = id;
		this.count = count;
	}
}
