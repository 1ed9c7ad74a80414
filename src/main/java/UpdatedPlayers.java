/** How many players the current player-update packet updates (their indices are in OutputStreamImpl.updatedIndices). */
public class UpdatedPlayers {
	public static int count;
}
