/**
 * One animation frame of a FlagEntryGroup: the transforms it applies, as slots of its base with
 * their x, y and z values. firstFlag: the frame changes alpha (a type 5 slot); secondFlag: it
 * changes colour (a type 7 slot).
 */
public class FlagEntry {
	public EntryBase base;
	public int count;
	public int[] slots;
	public int[] deltaX;
	public int[] deltaY;
	public int[] deltaZ;
	public boolean firstFlag;
	public boolean secondFlag;

	/**
	 * data: the base id (2 bytes), the slot count, one flag byte per slot (bits 1, 2, 4: x, y, z
	 * given), then the given values as signed smarts. A moving slot is preceded by the nearest
	 * earlier origin slot, so transforms turn about the right point.
	 */
	public FlagEntry(byte[] data, EntryBase base) {
		this.base = base;
		Stream flags = new Stream(data);
		flags.offset = 2;
		int slotCount = flags.readUnsignedByte(0);
		Stream values = new Stream(data);
		values.offset = flags.offset + slotCount;
		int[] tmpSlots = new int[500];
		int[] tmpX = new int[500];
		int[] tmpY = new int[500];
		int[] tmpZ = new int[500];
		int lastSlot = -1;
		int n = 0;
		for (int i = 0; i < slotCount; i++) {
			int flag = flags.readUnsignedByte(0);
			if (flag <= 0) {
				continue;
			}
			if (base.types[i] != 0) {
				for (int j = i - 1; j > lastSlot; j--) {
					if (base.types[j] == 0) {
						tmpSlots[n] = j;
						tmpX[n] = 0;
						tmpY[n] = 0;
						tmpZ[n] = 0;
						n++;
						break;
					}
				}
			}
			tmpSlots[n] = i;
			int defaultValue = base.types[i] == 3 ? 128 : 0;
			tmpX[n] = (flag & 1) != 0 ? values.readSignedSmart(false) : defaultValue;
			tmpY[n] = (flag & 2) != 0 ? values.readSignedSmart(false) : defaultValue;
			tmpZ[n] = (flag & 4) != 0 ? values.readSignedSmart(false) : defaultValue;
			lastSlot = i;
			n++;
			if (base.types[i] == 5) {
				firstFlag = true;
			} else if (base.types[i] == 7) {
				secondFlag = true;
			}
		}
		count = n;
		slots = java.util.Arrays.copyOf(tmpSlots, n);
		deltaX = java.util.Arrays.copyOf(tmpX, n);
		deltaY = java.util.Arrays.copyOf(tmpY, n);
		deltaZ = java.util.Arrays.copyOf(tmpZ, n);
	}
}
