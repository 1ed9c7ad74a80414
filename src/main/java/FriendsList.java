/**
 * The clan-channel member list, sorted by key (TileCache.friendCount entries).
 */
public class FriendsList {
	public static ClanMember[] friends;
}
