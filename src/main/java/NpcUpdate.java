/**
 * The NPC-update packet (opcode 7, PacketDispatcher): the movement of the NPCs in view, the NPCs
 * that come into view, and which NPCs carry an update block, whose blocks
 * InvertTextureOp.processPlayerUpdates then reads. The stream has no bit access, so this project
 * uses a byte format of its own, as for the player update (LocalMovement):
 * <pre>
 * ubyte kept       how many of the previous local NPCs (EntityIndexTable.entityIndices,
 *                  EntityCounter.entityCount) follow, in order
 * per NPC:         ubyte type (0 none, 1 walk: ubyte dir, 2 run: ubyte dir, ubyte dir, 3 removed)
 * ubyte count, then per new NPC: ushort index (0..32767), ushort type (its definition,
 *                  ObjectDefinitionLoader.loadDefinition), ubyte x, ubyte y (scene tile, on the
 *                  local player's level)
 * ushort count, then per NPC with an update block: ushort index (NpcUpdateQueue.indices)
 * </pre>
 * Directions are those of LocalMovement.DX/DY.
 */
public class NpcUpdate {
	public static int readCount;

	public static void read(int guard) {
		readCount++;
		Stream in = PacketState.inBuffer;
		int kept = in.readUnsignedByte(0);
		int count = 0;
		for (int i = 0; i < kept; i++) {
			int index = EntityIndexTable.entityIndices[i];
			NpcEntity npc = IntPairNode.entries[index];
			int type = in.readUnsignedByte(0);
			if (type == 3 || npc == null) {
				IntPairNode.entries[index] = null;
				continue;
			}
			int steps = type == 1 ? 1 : type == 2 ? 2 : 0;
			for (int step = 0; step < steps; step++) {
				int dir = in.readUnsignedByte(0) & 7;
				npc.setPathPosition(CacheRegistry.plane, npc.getMoveSpeed(-30129), npc.pathX[0] + LocalMovement.DX[dir], npc.pathY[0] + LocalMovement.DY[dir], false, (byte) 127);
			}
			EntityIndexTable.entityIndices[count++] = index;
		}
		int added = in.readUnsignedByte(0);
		for (int i = 0; i < added; i++) {
			int index = in.readUnsignedShort(48);
			int type = in.readUnsignedShort(48);
			int x = in.readUnsignedByte(0);
			int y = in.readUnsignedByte(0);
			NpcEntity npc = IntPairNode.entries[index];
			if (npc == null) {
				npc = IntPairNode.entries[index] = new NpcEntity();
			}
			// its definition, size and turn rate, as an update block of type 0x4 sets them
			npc.setModel(ObjectDefinitionLoader.loadDefinition(type, (byte) -117), 96);
			npc.setMoveSpeed(0, npc.definition.widthInTiles);
			npc.defaultTurnRate = npc.definition.shadowRadius << 3;
			npc.setPathPosition(CacheRegistry.plane, npc.getMoveSpeed(-30129), x, y, true, (byte) 127);
			EntityIndexTable.entityIndices[count++] = index;
		}
		EntityCounter.entityCount = count;
		int updates = in.readUnsignedShort(48);
		ClipboardHolder.stateC = 0;
		for (int i = 0; i < updates; i++) {
			NpcUpdateQueue.indices[ClipboardHolder.stateC++] = in.readUnsignedShort(48);
		}
	}
}
