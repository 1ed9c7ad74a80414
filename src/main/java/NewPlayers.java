/**
 * Second part of the player-update packet (ConfigIndex.flush, after LocalMovement): players that
 * come into view, in the project's own byte format (see LocalMovement):
 * <pre>
 * ubyte count, then per player: ushort index (0..2046), ubyte plane, ubyte x, ubyte y
 * </pre>
 * Each is made (when its slot is empty), placed, given the current cycle and appended to the local
 * list.
 */
public class NewPlayers {
	public static int readCount;

	public static void read(int guard) {
		readCount++;
		Stream in = PacketState.inBuffer;
		int count = in.readUnsignedByte(0);
		for (int i = 0; i < count; i++) {
			int index = in.readUnsignedShort(48);
			int plane = in.readUnsignedByte(0);
			int x = in.readUnsignedByte(0);
			int y = in.readUnsignedByte(0);
			PlayerEntity player = ImageCache.images[index];
			if (player == null) {
				player = ImageCache.images[index] = new PlayerEntity();
				player.spriteIndex = index;
			}
			player.moveTo(plane, y, true, x, -112);
			player.lastUpdateCycle = AnimationCache.currentCycle;
			ClientOutputStream.indexArray[PlayerList.localCount++] = index;
		}
	}
}
