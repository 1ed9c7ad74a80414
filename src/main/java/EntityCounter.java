/** How many NPCs the local NPC list holds (their indices are in EntityIndexTable). */
public class EntityCounter {
	public static int entityCount;
}
