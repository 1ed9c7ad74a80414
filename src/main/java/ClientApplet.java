/**
 * Config lookups of the client: the group of a config entry id.
 */
public class ClientApplet {
	/** Config entries are stored 256 to a group, so the group is the id without its low byte. */
	public static int getGroupId(int id, boolean guard) {
		return id >>> 8;
	}

	/**
	 * A component entry (kind 17, use on a component) as the menu opens (ShadowState.updateScene):
	 * one whose component (uid, child slot) is gone is taken out of the menu, since choosing it
	 * would find nothing (ImageProducerBuffer.handleAction looks the component up the same way).
	 */
	public static void processEntry(int guard, ActionEntry entry) {
		if (CacheLookup.find(entry.playerId, (byte) 21, entry.world) == null) {
			entry.unlink((byte) -22);
			ChannelState.stateFlag--;
		}
	}
}
