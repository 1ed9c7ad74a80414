/**
 * The minimap's dots (the sprite group mapdots, made by ArchiveLoader.load), by the kind
 * TileClipData.drawMinimap picks: 0 a ground item, 1 an NPC, 2 another player, 3 a friend, 4 a
 * team mate, 5 a channel member.
 */
public class MarkerSprites {
	public static Rasterizer2[] renderers;
}
