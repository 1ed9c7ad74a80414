/** The NPC table, indexed by the server's NPC index. */
public class SpawnTarget {
	public static NpcEntity[] npcActors = new NpcEntity[32768];
}
