/**
 * Config lookups of the client: the group of a config entry id.
 */
public class ClientApplet {
	/** Config entries are stored 256 to a group, so the group is the id without its low byte. */
	public static int getGroupId(int id, boolean guard) {
		return id >>> 8;
	}
}
