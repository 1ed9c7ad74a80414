/**
 * A Vorbis floor (type 1) of VorbisSound: a piecewise-linear spectral envelope over sorted x
 * positions. isEmpty decodes a packet's y values; compute scales the residue spectrum by the
 * envelope.
 */
public class Floor {
	/**
	 * Indexed by multiplier - 1; range - 1 times the multiplier stays within inverseDb's 256
	 * entries: 255, 127*2 = 254, 85*3 = 255 and 63*4 = 252.
	 */
	public static final int[] RANGES = { 256, 128, 86, 64 };
	/** Amplitude per envelope step (0..255): 1.0649863e-07 up to 1.0, geometrically. */
	public static float[] inverseDb;
	public int[] partitionClasses;
	public int[] classDimensions;
	public int[] classSubclasses;
	public int[] classMasterbooks;
	public int[][] subclassBooks;
	public int multiplier;
	public int[] xList;
	public int[] sortedOrder;
	public int[] lowNeighbours;
	public int[] highNeighbours;
	public int[] yValues;
	public boolean[] stepFlags;

	public Floor() {
		if (inverseDb == null) {
			inverseDb = new float[256];
			for (int i = 0; i < 256; i++) {
				inverseDb[i] = (float) (1.0649863e-07 * Math.pow(1.0 / 1.0649863e-07, i / 255.0));
			}
		}
		// Header fields come from VorbisSound's bit stream in this fixed order, so no read can be
		// moved; these first 16 bits are read and dropped.
		VorbisSound.readBits(16);
		int partitions = VorbisSound.readBits(5);
		partitionClasses = new int[partitions];
		int maxClass = -1;
		for (int i = 0; i < partitions; i++) {
			partitionClasses[i] = VorbisSound.readBits(4);
			if (partitionClasses[i] > maxClass) {
				maxClass = partitionClasses[i];
			}
		}
		classDimensions = new int[maxClass + 1];
		classSubclasses = new int[maxClass + 1];
		classMasterbooks = new int[maxClass + 1];
		subclassBooks = new int[maxClass + 1][];
		for (int c = 0; c <= maxClass; c++) {
			classDimensions[c] = VorbisSound.readBits(3) + 1;
			classSubclasses[c] = VorbisSound.readBits(2);
			if (classSubclasses[c] != 0) {
				classMasterbooks[c] = VorbisSound.readBits(8);
			}
			subclassBooks[c] = new int[1 << classSubclasses[c]];
			for (int j = 0; j < subclassBooks[c].length; j++) {
				// Stored minus one, so a coded 0 becomes -1, which isEmpty turns into a y of 0
				// without reading a book.
				subclassBooks[c][j] = VorbisSound.readBits(8) - 1;
			}
		}
		multiplier = VorbisSound.readBits(2) + 1;
		int rangeBits = VorbisSound.readBits(4);
		// Two fixed ends (x 0 and x 2^rangeBits) plus one x per dimension of each partition's
		// class; two partitions of a 3-dimension class give 8 points.
		int count = 2;
		for (int i = 0; i < partitions; i++) {
			count += classDimensions[partitionClasses[i]];
		}
		xList = new int[count];
		xList[0] = 0;
		xList[1] = 1 << rangeBits;
		int n = 2;
		for (int i = 0; i < partitions; i++) {
			int dims = classDimensions[partitionClasses[i]];
			for (int j = 0; j < dims; j++) {
				xList[n++] = VorbisSound.readBits(rangeBits);
			}
		}
		sortedOrder = new int[count];
		for (int i = 0; i < count; i++) {
			sortedOrder[i] = i;
		}
		// Insertion sort of point indices by x; it shifts only on a strictly greater x, so equal x
		// keep their read order and index 0 stays first.
		for (int i = 1; i < count; i++) {
			int v = sortedOrder[i];
			int j = i - 1;
			while (j >= 0 && xList[sortedOrder[j]] > xList[v]) {
				sortedOrder[j + 1] = sortedOrder[j];
				j--;
			}
			sortedOrder[j + 1] = v;
		}
		// For each point past the first two: the nearest earlier point below and above it in x.
		lowNeighbours = new int[count];
		highNeighbours = new int[count];
		for (int i = 2; i < count; i++) {
			// Defaults are the two ends; with xList 0, 128, 64, 32, point 3 gets low 0 and high 2,
			// as 64 is the nearest earlier x above 32.
			int low = 0;
			int high = 1;
			int lowX = 0;
			int highX = Integer.MAX_VALUE;
			for (int j = 0; j < i; j++) {
				int x = xList[j];
				if (x > lowX && x < xList[i]) {
					low = j;
					lowX = x;
				}
				if (x < highX && x > xList[i]) {
					high = j;
					highX = x;
				}
			}
			lowNeighbours[i] = low;
			highNeighbours[i] = high;
		}
		yValues = new int[count];
		stepFlags = new boolean[count];
	}

	/**
	 * Reads this floor's part of the current packet; true when the floor is in use, false when
	 * the packet is silent in it.
	 */
	public boolean isEmpty() {
		if (VorbisSound.readBit() == 0) {
			return false;
		}
		int range = RANGES[multiplier - 1];
		int bits = HashTables.log2(range - 1, -257);
		yValues[0] = VorbisSound.readBits(bits);
		yValues[1] = VorbisSound.readBits(bits);
		int offset = 2;
		for (int i = 0; i < partitionClasses.length; i++) {
			int c = partitionClasses[i];
			int dims = classDimensions[c];
			int subBits = classSubclasses[c];
			// The master book's value holds one book choice per dimension, subBits wide, lowest
			// bits first: subBits 2 and value 13 (binary 1101) pick book 1, then book 3.
			int subMask = (1 << subBits) - 1;
			int value = 0;
			if (subBits > 0) {
				value = VorbisSound.modes[classMasterbooks[c]].decodeEntry();
			}
			for (int j = 0; j < dims; j++) {
				int book = subclassBooks[c][value & subMask];
				value >>>= subBits;
				yValues[offset++] = book >= 0 ? VorbisSound.modes[book].decodeEntry() : 0;
			}
		}
		return true;
	}

	public static int renderPoint(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// The offset truncates toward y0: from (0, 10) to (8, 2) at x 3 it is 8*3/8 = 3, giving 7.
		int offset = Math.abs(dy) * (x - x0) / adx;
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/** Multiplies out[x0..x1) (within limit) by the envelope's line from y0 to y1. */
	public static void renderLine(int x0, int y0, int x1, int y1, float[] out, int limit) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int ady = Math.abs(dy);
		// The slope splits into a whole step per x (base, truncated toward zero) and a remainder
		// (ady) carried by an error term; from (0, 10) to (4, 13), x 1 to 3 get y 10, 11 and 12,
		// and x1 itself is left to the next segment.
		int base = dy / adx;
		int step = dy < 0 ? base - 1 : base + 1;
		int y = y0;
		int error = 0;
		ady -= Math.abs(base) * adx;
		if (x0 < limit) {
			out[x0] *= inverseDb[y];
		}
		for (int x = x0 + 1; x < x1 && x < limit; x++) {
			error += ady;
			if (error >= adx) {
				error -= adx;
				y += step;
			} else {
				y += base;
			}
			out[x] *= inverseDb[y];
		}
	}

	/** Scales the first n spectral values by the envelope decoded by isEmpty. */
	public void compute(float[] out, int n) {
		int count = xList.length;
		int range = RANGES[multiplier - 1];
		stepFlags[0] = true;
		stepFlags[1] = true;
		for (int i = 2; i < count; i++) {
			int low = lowNeighbours[i];
			int high = highNeighbours[i];
			// Each y was coded as a residual against the line through its two neighbours, which
			// have lower indices and so are already resolved by this loop.
			int predicted = renderPoint(xList[low], yValues[low], xList[high], yValues[high], xList[i]);
			int value = yValues[i];
			int highRoom = range - predicted;
			int room = (highRoom < predicted ? highRoom : predicted) << 1;
			if (value != 0) {
				stepFlags[low] = true;
				stepFlags[high] = true;
				stepFlags[i] = true;
				// Residuals of at least twice the room to the nearer limit are taken as absolute;
				// smaller ones alternate below (odd) and above (even): with range 256 and
				// predicted 100 the room is 200, and 5 gives 97, 4 gives 102, 250 gives 250.
				if (value >= room) {
					yValues[i] = highRoom > predicted ? value : predicted - value + highRoom - 1;
				} else {
					yValues[i] = (value & 1) != 0 ? predicted - (value + 1 >> 1) : predicted + (value >> 1);
				}
			} else {
				// A zero residual leaves the point undrawn unless a later point with a residual
				// marks it as its neighbour.
				stepFlags[i] = false;
				yValues[i] = predicted;
			}
		}
		int lastX = 0;
		// Lines join the marked points in x order, each y scaled by the multiplier into an
		// inverseDb index; the rest of out past the last one gets that point's amplitude.
		int lastY = yValues[sortedOrder[0]] * multiplier;
		for (int i = 1; i < count; i++) {
			int point = sortedOrder[i];
			if (stepFlags[point]) {
				int x = xList[point];
				int y = yValues[point] * multiplier;
				if (lastX < x) {
					renderLine(lastX, lastY, x, y, out, n);
				}
				lastX = x;
				lastY = y;
			}
		}
		float tail = inverseDb[lastY];
		for (int x = lastX; x < n; x++) {
			out[x] *= tail;
		}
	}
}
