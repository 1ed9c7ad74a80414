/**
 * A scene entity that can move: its level, its position in fine units (128 a tile; heightOffset
 * is its height) and the tiles it covers, kept in step by updateBounds.
 */
public abstract class Renderable extends ClipGrid {
	public byte plane;
	public int fineX;
	public int heightOffset;
	public int fineY;
	public short minTileX;
	public short maxTileX;
	public short minTileY;
	public short maxTileY;
	public boolean dynamic;
	public boolean blocking;
	public int kind;
	public int visitMark;
	/** Per corner of the drawn window, whether a tile touching it is in view (ColorSpriteTextureOp.loadScene). */
	public static boolean[][] cornerVisible = new boolean[DrawDistance.radius * 2 + 1][DrawDistance.radius * 2 + 1];

	public Renderable(int plane, int fineX, int heightOffset, int fineY, int minTileX, int maxTileX, int minTileY, int maxTileY, boolean dynamic, byte guard) {
		this.plane = (byte) plane;
		this.fineX = fineX;
		this.heightOffset = heightOffset;
		this.fineY = fineY;
		this.minTileX = (short) minTileX;
		this.maxTileX = (short) maxTileX;
		this.minTileY = (short) minTileY;
		this.maxTileY = (short) maxTileY;
		this.dynamic = dynamic;
	}

	/** Height of the drawn model, negative upwards; -32768 when it has none (guard 131910471). */
	public abstract int computeOffset(int check);

	// The tile under the fine position.
	public void updateBounds(int mode) {
		minTileX = maxTileX = (short) (fineX >> 7);
		minTileY = maxTileY = (short) (fineY >> 7);
	}
}
