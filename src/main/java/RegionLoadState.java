/**
 * A pending change of a loc at a tile, queued until its timer runs out; the zone-clear packet
 * zeroes the timers of those inside the zone. The static field is the id of the music track
 * playing, -1 for none.
 */
public class RegionLoadState extends Node {

	public static int pendingRegion = -1;

	public int regionX;
	public int regionY;
	public int plane;
	public int timer;
}
