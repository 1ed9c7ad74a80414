/** Frees memory before a region change (PacketDispatcher's region packet, area type 2). */
public class ReferenceCache {
	/** Drops every idle cache entry to soft references: the full age sweep with age 0 (ConnectionFlags.setFlags). */
	public static void releaseMemory(byte guard) {
		ConnectionFlags.setFlags(0);
	}
}
