/**
 * The line typed in game (client.main, client state 30): characters build the line, Backspace
 * takes one back, and Enter hands a line that starts with "::" to the typed debug commands
 * (DebugCommands.handleCommand, with the guard MoveQueue passes), which run it and send it to
 * the server; any other line goes to the chat channel (HardReferenceNode.sendMessage, packet 212,
 * sent only while a channel is held). The line is drawn at the foot of the game view.
 */
public class ChatInput {
	public static StringBuilder line = new StringBuilder();

	public static void keyTyped(ClipboardHolder event) {
		if (event.getStyle((byte) 96) == 2) {
			// control keys come as typed characters too; they are handled as keys below
			if (event.getCharAt(0) >= ' ' && line.length() < 80)
				line.append(event.getCharAt(0));
		} else if (event.getStyle((byte) 96) == 0) {
			int key = event.getIndex(-1);
			if (key == LoginScreen.KEY_BACKSPACE && line.length() > 0) {
				line.setLength(line.length() - 1);
			} else if (key == LoginScreen.KEY_ENTER) {
				String text = line.toString();
				line.setLength(0);
				if (text.startsWith("::"))
					DebugCommands.handleCommand(text.substring(2), false, 10);
				else if (text.length() > 0)
					HardReferenceNode.sendMessage(true, text);
			}
		}
	}

	public static void draw() {
		if (FontHolder.font != null)
			FontHolder.font.drawString(0, 4, 0xffffff, "> " + line, 498, 0);
	}
}
