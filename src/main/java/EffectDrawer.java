/**
 * Ctrl+shift with the mouse wheel in game (ColorTween.processFrame): asks the server to move the
 * local player to level on its own tile, through the debug-command packet DebugCommands forwards.
 * The command text "tele x,y,level" is our own wording.
 */
public class EffectDrawer {
	public static int drawCount;

	public static void drawEffect(int x, int y, byte guard, int level) {
		drawCount++;
		String command = "tele " + x + "," + y + "," + level;
		OutgoingPackets.outStream.sendPacket(113, -2);
		OutgoingPackets.outStream.writeByte(2 + command.length(), (byte) -100);
		OutgoingPackets.outStream.writeByte(0, (byte) -108);
		OutgoingPackets.outStream.writeString(command, false);
	}
}
