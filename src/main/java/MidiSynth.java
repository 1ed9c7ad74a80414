/**
 * The music synthesizer: plays a song (a MidiTrack, read through MidiReader) as a PCM stream.
 * Channel messages drive up to 64 voices (note on and off, bank, program, volume, pan, pitch
 * bend, all notes off); the tempo follows the song's tempo events. A voice plays the sample of its
 * channel's program where one is loaded (PatchCache, filled by loadSamples before the song starts),
 * at the note's pitch (SAMPLE_NOTE plays it at its own rate); else it is a tone at the note's
 * pitch, on channel 9 a short noise burst. Either fades as a decaying level. masterVolume (0 to
 * 256) scales the whole output. The stream never ends by itself, so it stays with its player while
 * nothing is playing.
 */
public class MidiSynth implements AudioStream {
	public static final int VOICES = 64;
	/** The note a program's sample plays at its recorded rate: middle C. */
	public static final int SAMPLE_NOTE = 60;

	public int masterVolume = 256;
	public MidiTrack track;
	public MidiReader reader;
	public boolean looping;
	/** Song position in ticks, 16.16 fixed point. */
	public long tickPosition;
	public int microsPerBeat = 500000;
	public int[] channelVolume = new int[16];
	public int[] channelPan = new int[16];
	/**
	 * The program key as MidiTrack.buildNotes keys the notes: the bank (controllers 0 and 32, taken
	 * at the next program change; channel 9's starts at 128) plus the program number.
	 */
	public int[] channelProgram = new int[16];
	public int[] channelBank = new int[16];
	public int[] channelBend = new int[16];

	public int[] voiceNote = new int[VOICES];
	public int[] voiceChannel = new int[VOICES];
	public int[] voiceLevel = new int[VOICES];
	public int[] voiceDecay = new int[VOICES];
	public int[] voicePhase = new int[VOICES];
	public boolean[] voiceHeld = new boolean[VOICES];
	public boolean[] voiceActive = new boolean[VOICES];
	/** The sample a voice plays (its position and loop), or null for the tone. */
	public ActiveSound[] voiceSound = new ActiveSound[VOICES];
	public int noiseSeed = 0x1234567;

	public MidiSynth() {
		resetChannels();
	}

	public int getMasterVolume(int guard) {
		return masterVolume;
	}

	public synchronized void setMasterVolume(int volume, int guard) {
		masterVolume = volume;
	}

	public synchronized boolean isPlaying(int guard) {
		return reader != null;
	}

	/** Plays track from its start; with loop it starts again when it ends. */
	public synchronized void play(MidiTrack song, boolean loop) {
		resetSynth(921769607);
		track = song;
		looping = loop;
		startSong();
	}

	/** Stops the song and every voice, and sets the channels back to their defaults. */
	public synchronized void resetSynth(int guard) {
		track = null;
		reader = null;
		for (int v = 0; v < VOICES; v++)
			voiceActive[v] = false;
		resetChannels();
	}

	/**
	 * Loads the samples of the programs song plays (MidiTrack.buildNotes) from the sample loader
	 * (ImageSource.sampleLoader) into PatchCache: for program key p the synthesised sample p,
	 * else the Vorbis sample p (id 0 of the Vorbis archive is the decoder's setup,
	 * VorbisSound.initialize, not a sample); a program the cache holds neither for keeps the tone.
	 * False while a sample is still to come in.
	 */
	public boolean loadSamples(MidiTrack song) {
		TextureLoader loader = ImageSource.sampleLoader;
		if (loader == null)
			return true;
		song.buildNotes();
		for (Node node = song.noteCache.startIteration(0); node != null; node = song.noteCache.nextNode(-1)) {
			int program = (int) node.key;
			synchronized (this) {
				if (PatchCache.cache.get(program, 0) != null)
					continue;
			}
			ByteDataNode sample;
			if (holds(loader.archive, program))
				sample = loader.loadSynthSample(true, program, null);
			else if (program != 0 && holds(loader.secondaryArchive, program))
				sample = loader.loadVorbisSample(null, true, program);
			else
				continue;
			if (sample == null)
				return false;
			synchronized (this) {
				PatchCache.cache.put((byte) 13, sample, program);
			}
		}
		return true;
	}

	/**
	 * Whether archive holds sample id where TextureLoader looks for it: file id of group 0 in an
	 * archive of one group, else group id holding one file.
	 */
	public static boolean holds(Archive archive, int id) {
		return archive.getGroupCount(true) == 1 ? archive.isFileValid(0, id) : archive.getFileCount(id, (byte) 0) == 1;
	}

	/** Drops the instrument patches loaded for the songs played so far. */
	public synchronized void clearLoadedPatches(int guard) {
		PatchCache.clearPatchCache(false);
	}

	public void resetChannels() {
		for (int c = 0; c < 16; c++) {
			channelVolume[c] = 100;
			channelPan[c] = 64;
			channelProgram[c] = channelBank[c] = c == 9 ? 128 : 0;
			channelBend[c] = 8192;
		}
		microsPerBeat = 500000;
	}

	public void startSong() {
		reader = new MidiReader(track.data);
		tickPosition = 0L;
		for (int t = 0; t < reader.getTrackCount(); t++) {
			reader.gotoTrack(t);
			reader.advanceTrackTime(t);
		}
	}

	@Override
	public synchronized boolean mix(int[] buffer, int offset, int length) {
		while (length > 0) {
			runDueEvents();
			int frames = framesToNextEvent(length);
			render(buffer, offset, frames);
			advance(frames);
			offset += frames;
			length -= frames;
			runDueEvents();
		}
		return true;
	}

	/** Ticks per output frame, 16.16 fixed point, at the current tempo. */
	public long tickStep() {
		return ((long) reader.division << 16) * 1000000L / ((long) microsPerBeat * SoundSetup.sampleRate);
	}

	public int framesToNextEvent(int max) {
		if (reader == null)
			return max;
		int t = reader.getNextTrack();
		if (t < 0)
			return max;
		long due = ((long) reader.trackTimes[t] << 16) - tickPosition;
		if (due <= 0)
			return 1;
		long step = Math.max(1L, tickStep());
		long frames = (due + step - 1) / step;
		return frames < max ? (int) frames : max;
	}

	public void advance(int frames) {
		if (reader != null)
			tickPosition += tickStep() * frames;
	}

	public void runDueEvents() {
		while (reader != null) {
			int t = reader.getNextTrack();
			if (t < 0) {
				// a song that ends at tick 0 is not restarted, so an empty song cannot spin here
				if (looping && track != null && tickPosition > 0L)
					startSong();
				else
					reader = null;
				return;
			}
			if (((long) reader.trackTimes[t] << 16) > tickPosition)
				return;
			reader.gotoTrack(t);
			int message = reader.readMessage(t);
			if (message == 1)
				reader.finishTrack();
			else
				reader.advanceTrackTime(t);
			if ((message & 0xff) == 2)
				microsPerBeat = message >>> 8;
			else if ((message & 0x80) != 0)
				channelMessage(message);
		}
	}

	public void channelMessage(int message) {
		int channel = message & 0xf;
		int kind = message & 0xf0;
		int first = message >> 8 & 0x7f;
		int second = message >> 16 & 0x7f;
		if (kind == 0x90 && second > 0) {
			noteOn(channel, first, second);
		} else if (kind == 0x80 || kind == 0x90) {
			noteOff(channel, first);
		} else if (kind == 0xc0) {
			channelProgram[channel] = channelBank[channel] + first;
		} else if (kind == 0xe0) {
			channelBend[channel] = first | second << 7;
		} else if (kind == 0xb0) {
			if (first == 0)
				channelBank[channel] = (channelBank[channel] & ~0x1fc000) + (second << 14);
			else if (first == 32)
				channelBank[channel] = (channelBank[channel] & ~0x3f80) + (second << 7);
			else if (first == 7)
				channelVolume[channel] = second;
			else if (first == 10)
				channelPan[channel] = second;
			else if (first == 120 || first == 123) {
				for (int v = 0; v < VOICES; v++) {
					if (voiceActive[v] && voiceChannel[v] == channel)
						voiceHeld[v] = false;
				}
			}
		}
	}

	public void noteOn(int channel, int note, int velocity) {
		int slot = -1;
		int quietest = Integer.MAX_VALUE;
		for (int v = 0; v < VOICES; v++) {
			if (!voiceActive[v]) {
				slot = v;
				break;
			}
			if (voiceLevel[v] < quietest) {
				quietest = voiceLevel[v];
				slot = v;
			}
		}
		voiceActive[slot] = true;
		voiceHeld[slot] = true;
		voiceNote[slot] = note;
		voiceChannel[slot] = channel;
		voicePhase[slot] = 0;
		voiceLevel[slot] = velocity << 16;
		ByteDataNode sample = (ByteDataNode) PatchCache.cache.get(channelProgram[channel], 0);
		voiceSound[slot] = null;
		if (sample != null) {
			// a sample with a loop part holds it while the note sounds, one without plays once
			voiceSound[slot] = ActiveSound.create(sample, 100, 256);
			voiceSound[slot].setLoops(sample.minIndex < sample.maxIndex ? -1 : 0);
		}
		// a held tone fades over about two seconds, a released one over a twentieth
		voiceDecay[slot] = Math.max(1, (velocity << 16) / (SoundSetup.sampleRate * 2));
	}

	public void noteOff(int channel, int note) {
		for (int v = 0; v < VOICES; v++) {
			if (voiceActive[v] && voiceHeld[v] && voiceChannel[v] == channel && voiceNote[v] == note) {
				voiceHeld[v] = false;
				voiceDecay[v] = Math.max(voiceDecay[v], voiceLevel[v] / (SoundSetup.sampleRate / 20 + 1));
			}
		}
	}

	public void render(int[] buffer, int offset, int length) {
		boolean stereo = SoundSetup.stereo;
		for (int v = 0; v < VOICES; v++) {
			if (!voiceActive[v])
				continue;
			int channel = voiceChannel[v];
			int gain = channelVolume[channel] * masterVolume >> 7;
			int pan = channelPan[channel];
			double pitch = voiceNote[v] - 69 + (channelBend[channel] - 8192) / 4096.0;
			int step = (int) (440.0 * Math.pow(2.0, pitch / 12.0) * 65536.0 / SoundSetup.sampleRate);
			ActiveSound sound = voiceSound[v];
			if (sound != null)
				sound.step = Math.max(1, (int) (sound.sample.id * Math.pow(2.0, (pitch + 69 - SAMPLE_NOTE) / 12.0) * 256.0 / SoundSetup.sampleRate));
			for (int frame = 0; frame < length; frame++) {
				int wave;
				if (sound != null) {
					if (sound.position < 0) {
						voiceActive[v] = false;
						break;
					}
					// the sample's byte at the position, interpolated as ActiveSound.mix does
					byte[] bytes = sound.sample.bytes;
					int index = sound.position >> 8;
					wave = bytes[index] << 8;
					if (index + 1 < bytes.length)
						wave += (bytes[index + 1] - bytes[index]) * (sound.position & 0xff);
					sound.position = sound.advance(sound.position);
				} else if (channel == 9) {
					noiseSeed = noiseSeed * 1103515245 + 12345;
					wave = (noiseSeed >> 16 & 0xffff) - 32768;
				} else {
					// a triangle wave, one period per 65536 phase steps
					int phase = voicePhase[v] & 0xffff;
					wave = phase < 32768 ? phase * 2 - 32768 : 98303 - phase * 2;
				}
				voicePhase[v] += step;
				int value = (int) ((long) wave * (voiceLevel[v] >> 16) * gain >> 15) / 4;
				if (stereo) {
					buffer[offset + frame << 1] += value * (128 - pan) >> 6;
					buffer[(offset + frame << 1) + 1] += value * pan >> 6;
				} else {
					buffer[offset + frame] += value;
				}
				voiceLevel[v] -= voiceDecay[v];
				if (voiceLevel[v] <= 0) {
					voiceActive[v] = false;
					break;
				}
			}
		}
	}
}
