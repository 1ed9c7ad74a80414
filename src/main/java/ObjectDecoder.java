/**
 * The readiness pass over one region's loc file before the map is built: walks the locs the way
 * Settings2.decodeLocations does and asks each one inside the scene whether its models are in.
 * True only when every model is ready, so the loading stage waits and asks again otherwise.
 */
public class ObjectDecoder {
	public static int decodeCount;

	public static boolean decodeObjects(int baseY, byte[] raw, int baseX, int guard) {
		decodeCount++;
		boolean ready = true;
		Stream buffer = new Stream(raw);
		int id = -1;
		for (;;) {
			int offset = buffer.readUnsignedSmart(0);
			if (offset == 0)
				break;
			id += offset;
			int pos = 0;
			for (;;) {
				int loc = buffer.readUnsignedSmart(-29);
				if (loc == 0)
					break;
				pos += loc - 1;
				int localX = pos & 0x3f;
				int localY = pos >> 6 & 0x3f;
				int type = buffer.readUnsignedByte(-5) >> 2;
				int x = localY + baseX;
				int y = localX + baseY;
				if (x > 0 && y > 0 && x < MapWidth.sceneWidth - 1 && y < MapHeight.sceneHeight - 1) {
					SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(id, false);
					if (!definition.areModelsLoadedFor(type, false))
						ready = false;
				}
			}
		}
		return ready;
	}
}
