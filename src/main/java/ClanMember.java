/**
 * A clan-channel member: name, display name, normalized sort key, rank, world and world note.
 */
public class ClanMember {
	public String name;
	public String displayName;
	public String key;
	public int worldId;
	public String note;
	public int instanceValue;
}
