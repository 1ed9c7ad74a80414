/**
 * Walks the tracks of a standard MIDI file side by side: each track keeps its read position,
 * running status and the absolute tick of its next event, and getNextTrack picks the track whose
 * event comes first.
 */
public class MidiReader {
	public Stream stream;
	public int division;
	public int[] trackStarts;
	/** Per track: where its next event (or delta time) is read, -1 once the track has ended. */
	public int[] trackPositions;
	/** Per track: the tick of its next event. */
	public int[] trackTimes;
	public int[] runningStatus;
	public int currentTrack;

	public MidiReader(byte[] data) {
		stream = new Stream(data);
		// Header chunk: "MThd", length 6, format, track count, division.
		stream.offset = 10;
		int count = stream.readUnsignedShort(0);
		division = stream.readUnsignedShort(0);
		trackStarts = new int[count];
		stream.offset = 14;
		for (int i = 0; i < count; i++) {
			// Track chunk: "MTrk", length, events.
			stream.offset += 4;
			int length = stream.readInt(0);
			trackStarts[i] = stream.offset;
			stream.offset += length;
		}
		trackPositions = trackStarts.clone();
		trackTimes = new int[count];
		runningStatus = new int[count];
	}

	public int getTrackCount() {
		return trackStarts.length;
	}

	public void gotoTrack(int track) {
		currentTrack = track;
		stream.offset = trackPositions[track];
	}

	public void markTrackPosition(int track) {
		trackPositions[track] = stream.offset;
	}

	/** Reads the delta time at the read position into the track's next-event tick. */
	public void advanceTrackTime(int track) {
		if (trackPositions[track] < 0) {
			return;
		}
		trackTimes[track] += stream.readVarInt(0);
		trackPositions[track] = stream.offset;
	}

	/** Ends the current track (its end-of-track event was read). */
	public void finishTrack() {
		trackPositions[currentTrack] = -1;
	}

	public boolean isFinished() {
		for (int i = 0; i < trackPositions.length; i++) {
			if (trackPositions[i] >= 0) {
				return false;
			}
		}
		return true;
	}

	/** The unfinished track with the earliest next event. */
	public int getNextTrack() {
		int best = -1;
		int bestTime = Integer.MAX_VALUE;
		for (int i = 0; i < trackPositions.length; i++) {
			if (trackPositions[i] >= 0 && trackTimes[i] < bestTime) {
				best = i;
				bestTime = trackTimes[i];
			}
		}
		return best;
	}

	/**
	 * Reads the event at the read position: a channel message as status | data1 << 8 | data2 << 16;
	 * 1 for end of track; 2 | tempo << 8 for a tempo change; 0 for other meta and system events.
	 */
	public int readMessage(int track) {
		int status = stream.buffer[stream.offset] & 0xff;
		if (status < 0x80) {
			status = runningStatus[track];
		} else {
			stream.offset++;
			if (status < 0xf0) {
				runningStatus[track] = status;
			}
		}
		if (status == 0xff) {
			int type = stream.readUnsignedByte(0);
			int length = stream.readVarInt(0);
			int end = stream.offset + length;
			int result = 0;
			if (type == 0x2f) {
				result = 1;
			} else if (type == 0x51) {
				int tempo = stream.readUnsignedByte(0) << 16;
				tempo |= stream.readUnsignedByte(0) << 8;
				tempo |= stream.readUnsignedByte(0);
				result = 2 | tempo << 8;
			}
			stream.offset = end;
			return result;
		}
		if (status == 0xf0 || status == 0xf7) {
			int length = stream.readVarInt(0);
			stream.offset += length;
			return 0;
		}
		int first = stream.readUnsignedByte(0);
		int kind = status & 0xf0;
		int second = kind == 0xc0 || kind == 0xd0 ? 0 : stream.readUnsignedByte(0);
		return status | first << 8 | second << 16;
	}
}
