/**
 * The ring of the last 32 changed variable ids (written at DirectBuffer.writeCounter), and the
 * name of the clan channel's owner (null when not in a channel).
 */
public class PlayerSlots {
	public static int[] indexQueue = new int[32];
	public static String ownerName;
}
