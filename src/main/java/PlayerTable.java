/** The ambient-sound emitters attached to players, keyed by player index. */
public class PlayerTable {
	public static HashTable entries = new HashTable(64);
}
