/** Rank of the channel owner and the tick of the last update. */
public class OwnerHolder {
	public static int ownerRank;
	public static int lastUpdateTick;
}
