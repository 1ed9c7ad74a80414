/**
 * An animation frame base (skeleton): for each of its transform slots the kind of transform
 * (0 origin, 1 translate, 2 rotate, 3 scale, 5 alpha, 7 colour, ...) and the vertex or face
 * labels it moves. Frames of a FlagEntryGroup that name the same base share one.
 */
public class EntryBase extends Node {
	public int id;
	public int count;
	public int[] types;
	public int[][] labels;

	public EntryBase(int id, byte[] data) {
		this.id = id;
		Stream stream = new Stream(data);
		count = stream.readUnsignedByte(0);
		types = new int[count];
		labels = new int[count][];
		for (int i = 0; i < count; i++) {
			types[i] = stream.readUnsignedByte(0);
		}
		for (int i = 0; i < count; i++) {
			labels[i] = new int[stream.readUnsignedByte(0)];
		}
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < labels[i].length; j++) {
				labels[i][j] = stream.readUnsignedByte(0);
			}
		}
	}
}
