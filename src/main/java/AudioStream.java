/**
 * A source of PCM sound for the output players: the effects mixer (SoundMixer), a playing sample
 * (ActiveSound) or the music. The players pull it in blocks of sample frames; the values are
 * 16-bit scaled ints, two per frame (left, right) in stereo.
 */
public interface AudioStream {
	/**
	 * Adds the next length frames of sound into buffer from frame offset on. Returns false once the
	 * stream has ended.
	 */
	boolean mix(int[] buffer, int offset, int length);
}
