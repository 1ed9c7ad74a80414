/**
 * Plain mutable holder for a tile position as three integer coordinates.
 */
public class TileCoordinate {
	
	public int tileX;
	public int tileY;
	public int tileZ;
}
