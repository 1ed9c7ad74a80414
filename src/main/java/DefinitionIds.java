/** NPC type definitions are stored 128 to a group: the group of an NPC id. */
public class DefinitionIds {
	public static int groupId(int guard, int id) {
		return id >>> 7;
	}
}
