/**
 * One world of the world list: its id, its host name and the offset added to the base ports.
 */
public class WorldEntry {
	public int id;
	public String host;
	public int offset;
}
