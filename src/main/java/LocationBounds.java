/**
 * The screen boxes a world map element was drawn in, queued for hover tests: the first box is the
 * element's model or sprite, the second its label text. Parts not drawn stay 0.
 */
public class LocationBounds extends Node {

	public EntityState entity;
	public int firstMinX;
	public int maxX;
	public int firstMinY;
	public int firstMaxY;
	public int secondMinX;
	public int secondMaxX;
	public int secondMinY;
	public int secondMaxY;

	public LocationBounds(EntityState entity) {
		this.entity = entity;
	}
}
