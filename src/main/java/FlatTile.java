/**
 * A software terrain tile drawn from its four corners (two triangles of one colour or one
 * texture): the shade or shaded colour per corner, the texture, the overlay colour and flags
 * (1: all corners at one height, 2: no underlay).
 */
public class FlatTile {
	public short corner0;
	public short corner1;
	public short corner2;
	public short corner3;
	public short textureId = -1;
	public int flatColor;
	public int flags;
}
