public class HashUtil2 {
	/**
	 * The file of a config entry within its group: the low 8 bits of the id (ClientApplet.getGroupId
	 * gives the group, id >>> 8).
	 */
	public static int getFileId(int guard, int id) {
		return id & 0xff;
	}
}
