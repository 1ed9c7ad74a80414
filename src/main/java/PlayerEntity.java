/**
 * A player actor, held in the 2048-slot player table (ImageCache.images) with the local player at
 * 2047: its display name, team and placement. Its model is built from the player's appearance.
 */
public abstract class PlayerEntity extends Entity {
	public String displayName;
	public int team;
	/** The game cycle of the last player update that listed this player. */
	public int lastUpdateCycle;
	/** How many sound effects this player has queued. */
	public int effectCount;
	/** The volume and range (in tiles) of the player's ambient sound. */
	public int soundVolume;
	public int soundRange;

	/** Places the player on the given level and local tile, walking there unless force is set. */
	public void moveTo(int plane, int y, boolean force, int x, int guard) {
		setPathPosition(plane, getMoveSpeed(-30129), x, y, force, (byte) 127);
	}
}
