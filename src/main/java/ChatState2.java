/**
 * The opcode handled two packets before the current one.
 */
public class ChatState2 {
	public static int packetIdPrev2;
}
