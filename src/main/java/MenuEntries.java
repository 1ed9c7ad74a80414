/**
 * The context menu entries, in order of adding, and the menu's title.
 */
public class MenuEntries {
	public static LinkedList list = new LinkedList();
	/** The marker x used when there is no last click. */
	public static int defaultX;
	/** The marker y used when there is no last click. */
	public static int defaultY;
	public static ClanChatStrings menuTitle = new ClanChatStrings("Options", "Options", "Options", "Options");

	/**
	 * A chosen interface option (ImageProducerBuffer.handleAction, menu kinds 5 and 1006): the option
	 * number, the component's uid and its slot go to the server. The packet is one of our own
	 * (no code shows one): opcode 90, the uid as an int, the slot as a short, the
	 * option number as a byte. The option text is only shown in the menu.
	 */
	public static void addMenuEntry(int option, int uid, byte guard, String optionText, int slot) {
		OutgoingPackets.outStream.sendPacket(90, -2);
		OutgoingPackets.outStream.writeInt(uid, 871);
		OutgoingPackets.outStream.writeShort(slot, -17029);
		OutgoingPackets.outStream.writeByte(option, (byte) -100);
	}
}
