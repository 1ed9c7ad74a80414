/** The NPC indices of the local NPC list, the first EntityCounter.entityCount of them live. */
public class EntityIndexTable {
	public static int[] entityIndices = new int[32768];
}
