/**
 * First part of the player-update packet (ConfigIndex.flush): the movement of the local player and
 * of the players already in the local list. The stream has no bit access, so this project uses a
 * byte format of its own:
 * <pre>
 * local player:  ubyte type (0 none, 1 walk: ubyte dir, 2 run: ubyte dir, ubyte dir,
 *                3 place: ubyte plane, ubyte x, ubyte y, ubyte jump)
 * ubyte kept     how many of the previous list (ClientOutputStream.indexArray) follow, in order
 * per player:    ubyte type (0 none, 1 walk: ubyte dir, 2 run: ubyte dir, ubyte dir, 3 removed)
 * </pre>
 * Directions 0..7 are the eight neighbours listed in DX/DY. Players that are kept get the current
 * cycle (flush drops the others) and are listed again from index 0. NewPlayers and UpdateMasks
 * read the rest of the packet.
 */
public class LocalMovement {
	public static final int[] DX = { -1, 0, 1, -1, 1, -1, 0, 1 };
	public static final int[] DY = { -1, -1, -1, 0, 0, 1, 1, 1 };
	public static int readCount;

	public static void read(int guard) {
		readCount++;
		Stream in = PacketState.inBuffer;
		PlayerEntity local = LocalPlayerHolder.localPlayer;
		int type = in.readUnsignedByte(0);
		if (type == 3) {
			int plane = in.readUnsignedByte(0);
			int x = in.readUnsignedByte(0);
			int y = in.readUnsignedByte(0);
			boolean jump = in.readUnsignedByte(0) == 1;
			CacheRegistry.plane = plane;
			local.moveTo(plane, y, jump, x, -112);
		} else {
			step(local, type, in);
		}
		local.lastUpdateCycle = AnimationCache.currentCycle;
		int kept = in.readUnsignedByte(0);
		int count = 0;
		for (int i = 0; i < kept; i++) {
			int index = ClientOutputStream.indexArray[i];
			PlayerEntity player = ImageCache.images[index];
			int moveType = in.readUnsignedByte(0);
			if (moveType == 3 || player == null)
				continue;
			step(player, moveType, in);
			player.lastUpdateCycle = AnimationCache.currentCycle;
			ClientOutputStream.indexArray[count++] = index;
		}
		PlayerList.localCount = count;
	}

	/** Queues the walk (1) or run (2) steps of a movement type; 0 reads nothing. */
	public static void step(PlayerEntity player, int type, Stream in) {
		int steps = type == 1 ? 1 : type == 2 ? 2 : 0;
		for (int i = 0; i < steps; i++) {
			int dir = in.readUnsignedByte(0) & 7;
			player.moveTo(player.plane, player.pathY[0] + DY[dir], false, player.pathX[0] + DX[dir], -112);
		}
	}
}
