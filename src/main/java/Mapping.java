/**
 * A Vorbis mapping of the one-channel decoder (VorbisSound): which floor and residue each submap
 * uses, and the submap of the channel.
 */
public class Mapping {
	public int submapCount;
	/** The submap the channel is decoded with. */
	public int submapIndex;
	public int[] submapFloors;
	public int[] submapResidues;

	public Mapping() {
		VorbisSound.readBits(16);
		submapCount = VorbisSound.readBit() != 0 ? VorbisSound.readBits(4) + 1 : 1;
		// Coupling steps name two channels each; with one channel those fields take no bits.
		if (VorbisSound.readBit() != 0) {
			VorbisSound.readBits(8);
		}
		VorbisSound.readBits(2);
		submapIndex = submapCount > 1 ? VorbisSound.readBits(4) : 0;
		submapFloors = new int[submapCount];
		submapResidues = new int[submapCount];
		for (int i = 0; i < submapCount; i++) {
			VorbisSound.readBits(8);
			submapFloors[i] = VorbisSound.readBits(8);
			submapResidues[i] = VorbisSound.readBits(8);
		}
	}
}
