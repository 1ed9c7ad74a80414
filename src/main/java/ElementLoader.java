/**
 * Reads a world-map area's static elements (the "<area>_staticelements" group, file 0): a count,
 * then per element its map element id, packed position (plane << 28 | x << 14 | y) and whether
 * it is a detail element. Detail elements are kept only when highDetail is set.
 */
public class ElementLoader {
	public static int loadCount;

	public static FlusherB load(Archive archive, int guard, String groupName, boolean highDetail) {
		loadCount++;
		int group = archive.getId(groupName, (byte) -23);
		byte[] data = archive.getFile((byte) 116, group, 0);
		if (data == null)
			return new FlusherB(0);
		Stream stream = new Stream(data);
		int count = stream.readUnsignedShort((byte) 48);
		int[] ids = new int[count];
		int[] positions = new int[count];
		int kept = 0;
		for (int i = 0; i < count; i++) {
			int id = stream.readUnsignedShort((byte) 48);
			int position = stream.readInt(-2);
			boolean detailOnly = stream.readUnsignedByte(-106) == 1;
			if (!detailOnly || highDetail) {
				ids[kept] = id;
				positions[kept] = position;
				kept++;
			}
		}
		FlusherB elements = new FlusherB(kept);
		for (int i = 0; i < kept; i++) {
			elements.keys[i] = positions[i];
			elements.values[i] = ids[i];
		}
		return elements;
	}
}
