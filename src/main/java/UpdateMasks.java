/**
 * Third part of the player-update packet (ConfigIndex.flush, after NewPlayers): which players carry
 * an update block, in the order WorldView.updatePlayers then reads the blocks. The project's own
 * byte format (see LocalMovement):
 * <pre>
 * ushort count, then per player: ushort index (2047 = the local player)
 * </pre>
 */
public class UpdateMasks {
	public static int readCount;

	public static void read(int guard) {
		readCount++;
		Stream in = PacketState.inBuffer;
		int count = in.readUnsignedShort(48);
		UpdatedPlayers.count = 0;
		for (int i = 0; i < count; i++)
			OutputStreamImpl.updatedIndices[UpdatedPlayers.count++] = in.readUnsignedShort(48);
	}
}
