/** Tile y offset of the effect drawn at the local player. */
public class MapOffsets {

	public static int offsetY;
}
