/** A list node holding one spot animation placed on a tile, queued until it is added to the scene. */
public class TileGraphicEntry extends Node {

	public SequenceEffect graphic;

	public TileGraphicEntry(SequenceEffect graphic) {
		this.graphic = graphic;
	}
}
