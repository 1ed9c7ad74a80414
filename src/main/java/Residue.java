/**
 * Reads a residue setup from VorbisSound's bit reader and later decodes residue values into a
 * float array. The constructor reads a 16-bit packet type, then 24-bit begin, end and partition
 * size (plus one), a 6-bit class count (plus one) and an 8-bit mode index. For each class it reads
 * a 3-bit low part with an optional 5-bit high part, forming an 8-bit pass mask, and then an 8-bit
 * mode number for each set mask bit (-1 otherwise). decode zeroes the first halfSize outputs and,
 * unless zero is set, clamps begin and end to halfSize, splits the range into whole partitions and
 * runs eight passes. Pass 0 decodes entries and splits each into dim class numbers in base
 * classCount. Each pass then adds vectors, interleaved with stride partSize / dimensions for
 * packet type 0 and sequential otherwise.
 */
public class Residue {
	public int begin;
	public int end;
	public int partSize;
	public int classCount;
	public int residueType;
	public int[] cascades;
	public int packetType;

	public Residue() {
		packetType = VorbisSound.readBits(16);
		begin = VorbisSound.readBits(24);
		end = VorbisSound.readBits(24);
		partSize = VorbisSound.readBits(24) + 1;
		classCount = VorbisSound.readBits(6) + 1;
		residueType = VorbisSound.readBits(8);
		int[] lengths = new int[classCount];
		for (int i = 0; i < classCount; i++) {
			int ext = 0;
			int lower = VorbisSound.readBits(3);
			boolean flag = VorbisSound.readBit() != 0;
			if (flag) {
				ext = VorbisSound.readBits(5);
			}
			lengths[i] = ext << 3 | lower;
		}

		cascades = new int[classCount * 8];
		for (int i = 0; i < classCount * 8; i++) {
			cascades[i] = (lengths[i >> 3] & 1 << (i & 7)) != 0 ? VorbisSound.readBits(8) : -1;
		}
	}

	public void decode(float[] out, int halfSize, boolean zero) {
		for (int i = 0; i < halfSize; i++) {
			out[i] = 0.0F;
		}

		if (!zero) {
			int dim = VorbisSound.modes[residueType].dimensions;
			int limitBegin = Math.min(begin, halfSize);
			int limitEnd = Math.min(end, halfSize);
			int partitions = limitEnd > limitBegin ? (limitEnd - limitBegin) / partSize : 0;
			int[] classifications = new int[partitions];
			for (int pass = 0; pass < 8; pass++) {
				int partition = 0;
				while (partition < partitions) {
					if (pass == 0) {
						int entry = VorbisSound.modes[residueType].decodeEntry();
						for (int i = dim - 1; i >= 0; i--) {
							if (partition + i < partitions) {
								classifications[partition + i] = entry % classCount;
							}
							entry /= classCount;
						}

					}
					for (int i = 0; i < dim; i++) {
						int classification = classifications[partition];
						int cascade = cascades[classification * 8 + pass];
						if (cascade >= 0) {
							int partBegin = limitBegin + partition * partSize;
							Mode vq = VorbisSound.modes[cascade];
							if (packetType == 0) {
								int step = partSize / vq.dimensions;
								for (int j = 0; j < step; j++) {
									float[] vector = vq.nextVector();
									for (int k = 0; k < vq.dimensions; k++) {
										out[partBegin + j + k * step] += vector[k];
									}
								}
							} else {
								int j = 0;
								while (j < partSize) {
									float[] vector = vq.nextVector();
									for (int k = 0; k < vq.dimensions && j < partSize; k++) {
										out[partBegin + j] += vector[k];
										j++;
									}
								}
							}
						}
						partition++;
						if (partition >= partitions) {
							break;
						}
					}
				}
			}
		}
	}
}
