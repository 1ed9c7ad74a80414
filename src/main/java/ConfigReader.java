/**
 * Reads back the saved client variables (varps.dat, StaticSceneLoc.processLoadQueue) in the layout
 * SceneryDefinition.flushPersistentData writes: version byte 1, a short count, then per entry a
 * short variable index and an int value. Only variables marked as saved
 * (CollisionMap.flagArray) take the stored value; apply false only checks the data.
 */
public class ConfigReader {
	public static int readCount;

	public static void readValues(Stream stream, boolean apply) {
		readCount++;
		if (stream.buffer.length - stream.offset < 1)
			return;
		int version = stream.readUnsignedByte(0);
		if (version != 1)
			return;
		int count = stream.readUnsignedShort(48);
		for (int i = 0; i < count; i++) {
			int index = stream.readUnsignedShort(48);
			int value = stream.readInt(3641);
			if (apply && index < VarpStore.values.length && CollisionMap.flagArray != null && CollisionMap.flagArray[index])
				VarpStore.values[index] = value;
		}
	}
}
