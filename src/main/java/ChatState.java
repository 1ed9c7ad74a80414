/**
 * Chat filter mode and the last handled packet opcode.
 */
public class ChatState {
	public static int packetIdCurrent;
	public static int chatMode;
}
