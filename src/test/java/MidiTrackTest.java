import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MidiTrackTest {

	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	/** Reads every event the way MidiSynth.runDueEvents does; each as {tick, message}. */
	static int[][] events(byte[] midi, int count) {
		MidiReader reader = new MidiReader(midi);
		for (int t = 0; t < reader.getTrackCount(); t++) {
			reader.gotoTrack(t);
			reader.advanceTrackTime(t);
		}
		int[][] out = new int[count][];
		for (int i = 0; i < count; i++) {
			int t = reader.getNextTrack();
			reader.gotoTrack(t);
			int message = reader.readMessage(t);
			out[i] = new int[] { reader.trackTimes[t], message };
			if (message == 1) {
				reader.finishTrack();
			} else {
				reader.advanceTrackTime(t);
			}
		}
		assertEquals(-1, reader.getNextTrack());
		return out;
	}

	/**
	 * The cache's packed song: one track of a tempo event, note-on 60 velocity 100, 96 ticks later
	 * note-on 62 velocity 80, 128 later note-off 60 velocity 64, 200 later the end; channel 2,
	 * 480 ticks per beat.
	 */
	static final byte[] PACKED = bytes(
			// opcodes: 0x17 tempo; type 0 note-on with channel XOR 2; note-on (channel stays 2);
			// type 1 note-off; 7 track end
			0x17, 0x20, 0x00, 0x01, 0x07,
			// delta times as variable-length numbers: 0, 0, 96, 128 (81 00), 200 (81 48)
			0x00, 0x00, 0x60, 0x81, 0x00, 0x81, 0x48,
			// keys of note-on/off as running differences: 60, +2 = 62, -2 = 60
			60, 2, -2,
			// note-on velocities as running differences: 100, -20 = 80
			100, -20,
			// note-off velocities: 64
			64,
			// tempo 500000 = 07 A1 20
			0x07, 0xA1, 0x20,
			// trailer: one track, division 480
			1, 0x01, 0xE0);

	@Test
	public void packedSongBecomesStandardMidiEvents() {
		MidiTrack track = new MidiTrack(new Stream(PACKED.clone()));
		// Standard MIDI file: "MThd", 6, format 0, 1 track, 480; "MTrk", 24 bytes of events. The
		// second note-on has no status byte (running status 0x92); the status is written again
		// for the note-off (0x82) and the end (FF 2F 00).
		byte[] expected = bytes('M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0x01, 0xE0,
				'M', 'T', 'r', 'k', 0, 0, 0, 24,
				0x00, 0xFF, 0x51, 0x03, 0x07, 0xA1, 0x20,
				0x00, 0x92, 60, 100,
				0x60, 62, 80,
				0x81, 0x00, 0x82, 60, 64,
				0x81, 0x48, 0xFF, 0x2F, 0x00);
		assertArrayEquals(expected, track.data);

		// Read back: messages are status | data1 << 8 | data2 << 16, tempo 2 | tempo << 8, end 1;
		// ticks add up the deltas: 0, 0, 96, 96 + 128 = 224, 224 + 200 = 424.
		int[][] ev = events(track.data, 5);
		assertArrayEquals(new int[] { 0, 2 | 500000 << 8 }, ev[0]);
		assertArrayEquals(new int[] { 0, 0x92 | 60 << 8 | 100 << 16 }, ev[1]);
		assertArrayEquals(new int[] { 96, 0x92 | 62 << 8 | 80 << 16 }, ev[2]);
		assertArrayEquals(new int[] { 224, 0x82 | 60 << 8 | 64 << 16 }, ev[3]);
		assertArrayEquals(new int[] { 424, 1 }, ev[4]);

		// The note scan records notes 60 and 62 under channel 2's program key (no program change: 0).
		track.buildNotes();
		ByteArrayNode notes = (ByteArrayNode) track.noteCache.get(0, (byte) -30);
		assertEquals(1, notes.data[60]);
		assertEquals(1, notes.data[62]);
		assertEquals(0, notes.data[61]);
	}

	@Test
	public void tracksInterleaveByTickWithRunningStatusAndSkippedEvents() {
		// Two tracks, division 96. Track 0: at tick 10 (0A) note-on 9 0x99 36 127; at 10 + 200
		// (81 48) a sysex F0 of 2 bytes (skipped, message 0), then running status still 0x99: note
		// 36 velocity 0 at the same tick; end at 210. Track 1: at tick 10 program change C3 05 (one
		// data byte), at 10 + 100 = 110 a text meta event FF 01 (message 0), end at 110.
		byte[] midi = bytes('M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, 2, 0, 96,
				'M', 'T', 'r', 'k', 0, 0, 0, 17,
				0x0A, 0x99, 36, 127,
				0x81, 0x48, 0xF0, 0x02, 0x11, 0x22,
				0x00, 36, 0,
				0x00, 0xFF, 0x2F, 0x00,
				'M', 'T', 'r', 'k', 0, 0, 0, 13,
				0x0A, 0xC3, 5,
				0x64, 0xFF, 0x01, 0x02, 'h', 'i',
				0x00, 0xFF, 0x2F, 0x00);
		int[][] ev = events(midi, 7);
		// Equal ticks go to the lower track first.
		assertArrayEquals(new int[] { 10, 0x99 | 36 << 8 | 127 << 16 }, ev[0]);
		assertArrayEquals(new int[] { 10, 0xC3 | 5 << 8 }, ev[1]);
		assertArrayEquals(new int[] { 110, 0 }, ev[2]);
		assertArrayEquals(new int[] { 110, 1 }, ev[3]);
		assertArrayEquals(new int[] { 210, 0 }, ev[4]);
		assertArrayEquals(new int[] { 210, 0x99 | 36 << 8 }, ev[5]);
		assertArrayEquals(new int[] { 210, 1 }, ev[6]);
	}
}
