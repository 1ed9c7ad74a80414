/**
 * Turns a packed song encoding into MIDI file bytes held in data, and can later scan those bytes
 * to record which notes each program plays. The constructor first counts the packed opcodes and
 * control numbers to size the output and to find where each value column starts. It then reads
 * every event again and writes it out, rebuilding status bytes, channels and delta-coded values.
 * buildNotes walks data through MidiReader and fills noteCache once. clearNotes drops the cache so
 * the next call rebuilds it.
 */
public class MidiTrack extends Node {

	public byte[] data;
	/**
	 * Null until buildNotes runs; it then maps a program key to a 128-byte array in which 1 marks
	 * each note played with nonzero velocity.
	 */
	public HashTable noteCache;

	/**
	 * Does nothing if the cache exists. readMessage packs the status byte in bits 0-7, the first
	 * data byte in bits 8-15 and the second in bits 16-23.
	 */
	public void buildNotes()
	{
		if(noteCache == null)
		{
			noteCache = new HashTable(16);
			// Per-channel bank bits, added to the program number when a 192 status arrives;
			// channel 9 starts at 128, so its keys differ from channel 0's.
			int[] tempController = new int[16];
			int[] programs = new int[16];
			programs[9] = 128;
			tempController[9] = 128;
			MidiReader reader = new MidiReader(data);
			int trackCount = reader.getTrackCount();

			// Primes every track with a start position and first event time before any event is
			// read.
			for(int k = 0; k < trackCount; k++)
			{
				reader.gotoTrack(k);
				reader.markTrackPosition(k);
				reader.advanceTrackTime(k);
			}

			while(true)
			{
				int trackIndev = reader.getNextTrack();
				int tickDelta = reader.trackTimes[trackIndev];

				// Reads every event the chosen track has on the same tick before asking for
				// another track.
				while(reader.trackTimes[trackIndev] == tickDelta)
				{
					reader.gotoTrack(trackIndev);
					int message = reader.readMessage(trackIndev);
					// A message of 1 ends the track; break goes back to pick another track, and
					// the method returns only once the reader reports all tracks finished.
					if(message == 1)
					{
						reader.finishTrack();
						reader.advanceTrackTime(trackIndev);
						if(!reader.isFinished())
							break;
						return;
					}
					int status = message & 240;
					if(status == 176)
					{
						int channel = message & 15;
						int controller = message >> 8 & 127;
						int value = message >> 16 & 127;
						if(controller == 0)
						{
							// Controller 0 replaces bits 14-20, e.g. value 2 gives 32768.
							tempController[channel] = (tempController[channel] & ~0x1fc000) + (value << 14);
						}
						if(controller == 32)
						{
							// Controller 32 replaces bits 7-13.
							tempController[channel] = (tempController[channel] & ~0x3f80) + (value << 7);
						}
					}
					if(status == 192)
					{
						int channel = message & 15;
						int program = message >> 8 & 127;
						// E.g. controller 0 = 1, controller 32 = 0, program 5 gives key 16384 + 5
						// = 16389.
						programs[channel] = tempController[channel] + program;
					}
					if(status == 144)
					{
						int channel = message & 15;
						int note = message >> 8 & 127;
						int velocity = message >> 16 & 127;
						// A 144 status with velocity 0 is skipped, so it marks no note.
						if(velocity > 0)
						{
							int programKey = programs[channel];
							ByteArrayNode flagsNode = (ByteArrayNode) noteCache.get(programKey, (byte) -30);
							if(flagsNode == null)
							{
								flagsNode = new ByteArrayNode(new byte[128]);
								noteCache.put(flagsNode, programKey, 1);
							}
							flagsNode.data[note] = 1;
						}
					}
					// Advancing the track time is what lets the inner loop's tick test end.
					reader.markTrackPosition(trackIndev);
					reader.advanceTrackTime(trackIndev);
				}
			}
		}
	}

	/**
	 * Returns null when the archive has no such file.
	 */
	public static MidiTrack load(Archive archive, int group, int file)
	{
		byte[] bytes = archive.getFile((byte) 103, group, file);
		if(bytes == null)
			return null;
		else
			return new MidiTrack(new Stream(bytes));
	}

	/**
	 * The next buildNotes call rebuilds the table from data.
	 */
	public void clearNotes()
	{
		noteCache = null;
	}

	/**
	 * The input holds all opcode bytes first, then delta varints, then control-number deltas, then
	 * value columns, with the track count and division in its last three bytes.
	 */
	public MidiTrack(Stream stream)
	{
		stream.offset = stream.buffer.length -3;
		int trackCount = stream.readUnsignedByte(-47);
		int division = stream.readUnsignedShort((byte) 48);
		// 14 header bytes, plus 10 per track: the 8-byte chunk header and the two bytes that
		// follow the end marker's 255.
		int size = 14 + trackCount * 10;
		stream.offset = 0;
		int tempoCount = 0;
		int controlCount = 0;
		int noteOnCount = 0;
		int program1Count = 0;
		int type3Count = 0;
		int type4Count = 0;
		int type5Count = 0;
		int type6Count = 0;

		//Calculate the size of the new file
		int trackLoop = 0;

		while(trackLoop < trackCount)
		{
			int previous = -1;

			while(true)
			{
				int opcode = stream.readUnsignedByte(-93);

				// A status byte is written only when the opcode differs from the previous low
				// nibble, e.g. 0x10 after 0x00 compares 16 with 0 and counts one.
				if (opcode != previous)
					size++;

				previous = opcode & 0xf;

				// Opcode 7 ends the track.
				if (opcode == 7)
				{
					trackLoop++;
					break;
				}

				if (opcode == 23)
				{
					tempoCount++;
					continue;
				}

				if (previous == 0)
				{
					noteOnCount++;
 					continue;
				}

				if (previous == 1)
				{
					program1Count++;
 					continue;
				}

				if (previous == 2)
				{
					controlCount++;
 					continue;
				}

				if (previous == 3)
				{
					type3Count++;
 					continue;
				}

				if (previous == 4)
				{
					type4Count++;
 					continue;
				}

				if (previous == 5)
				{
					type5Count++;
 					continue;
				}

				if (previous == 6)
				{
					type6Count++;
 					continue;
				}
				// Opcodes with low nibble 7 (other than 7 and 23) or 8-15 have no layout and
				// abort.
				throw new RuntimeException();
			}
		}

		// A tempo event adds 5 bytes after its shared 255: 81, 3 and three tempo bytes.
		size += 5 * tempoCount;
		size += 2 * (noteOnCount + program1Count + controlCount + type3Count + type5Count);
		size += type4Count + type6Count;
		int start = stream.offset;
		// One delta per opcode, including each track's end marker.
		int total = trackCount + tempoCount + controlCount + noteOnCount + program1Count + type3Count + type4Count + type5Count + type6Count;

		for(int step = 0; step < total; step++)
			stream.readVarInt(-7745);

		// Delta bytes are counted at the length they take in the input.
		size += stream.offset - start;
		int controlDeltaPos = stream.offset;
		int ctrl1Count = 0;
		int ctrl33Count = 0;
		int ctrl7Count = 0;
		int ctrl39Count = 0;
		int ctrl10Count = 0;
		int ctrl42Count = 0;
		int ctrl99Count = 0;
		int ctrl98Count = 0;
		int ctrl101Count = 0;
		int ctrl100Count = 0;
		int ctrlFlagCount = 0;
		int ctrlOtherCount = 0;
		int controlNumber = 0;

		for(int controlIndex = 0; controlIndex < controlCount; controlIndex++)
		{
			// Control numbers are delta-coded mod 128: previous 120 plus byte 10 gives 130 & 127 =
			// 2.
			controlNumber = controlNumber + stream.readUnsignedByte(-98) & 127;
			if (controlNumber != 0 && controlNumber != 32)
			{
				if (controlNumber == 1)
					ctrl1Count++;
 				else if (controlNumber == 33)
					ctrl33Count++;
 				else if (controlNumber == 7)
					ctrl7Count++;
 				else if (controlNumber == 39)
					ctrl39Count++;
 				else if (controlNumber == 10)
					ctrl10Count++;
 				else if (controlNumber == 42)
					ctrl42Count++;
 				else if (controlNumber == 99)
					ctrl99Count++;
 				else if (controlNumber == 98)
					ctrl98Count++;
 				else if (controlNumber == 101)
					ctrl101Count++;
 				else if (controlNumber == 100)
					ctrl100Count++;
 				else if (controlNumber == 64 || controlNumber == 65 || controlNumber == 120 || controlNumber == 121 || controlNumber == 123)
 					ctrlFlagCount++;
				else
					ctrlOtherCount++;
			}
			else
				type6Count++;
		}

		// Opcode bytes start at buffer offset 0; the write pass reads them through this index.
		int trackStart = 0;
		// Cuts the value columns in stored order; each variable marks a column start and is
		// advanced as the write pass consumes it.
		int flagStart = stream.offset;
		stream.offset += ctrlFlagCount;
		int ctrl42Start = stream.offset;
		stream.offset += type5Count;
		int ctrl10Start = stream.offset;
		stream.offset += type4Count;
		int ctrl42Ptr = stream.offset;
		stream.offset += type3Count;
		int ctrl1Start = stream.offset;
		stream.offset += ctrl1Count;
		int ctrl7Start = stream.offset;
		stream.offset += ctrl7Count;
		int ctrl10Ptr = stream.offset;
		stream.offset += ctrl10Count;
		int deltaStart = stream.offset;
		// This column holds the first data byte for nibbles 0, 1 and 5 in event order.
		stream.offset += noteOnCount + program1Count + type5Count;
		int deltaPtr = stream.offset;
		stream.offset += noteOnCount;
		int otherStart = stream.offset;
		stream.offset += ctrlOtherCount;
		int program1Start = stream.offset;
		stream.offset += program1Count;
		int ctrl33Start = stream.offset;
		stream.offset += ctrl33Count;
		int ctrl39Start = stream.offset;
		stream.offset += ctrl39Count;
		int ctrl42Offset = stream.offset;
		stream.offset += ctrl42Count;
		int type6Start = stream.offset;
		stream.offset += type6Count;
		int type3Start = stream.offset;
		stream.offset += type3Count;
		int ctrl99Start = stream.offset;
		stream.offset += ctrl99Count;
		int ctrl98Start = stream.offset;
		stream.offset += ctrl98Count;
		int ctrl101Start = stream.offset;
		stream.offset += ctrl101Count;
		int ctrl100Start = stream.offset;
		stream.offset += ctrl100Count;
		int tempoStart = stream.offset;
		stream.offset += tempoCount * 3;
		data = new byte[size];
		Stream newfile = new Stream(data);
		newfile.writeInt(1297377380, 871);
		newfile.writeInt(6, 871);
		// Format 1 when there are several tracks, otherwise 0.
		newfile.writeShort(trackCount > 1 ? 1 : 0, false);
		newfile.writeShort(trackCount, false);
		newfile.writeShort(division, false);
		// Rewinds to the delta varints; opcodes and columns are read through their own indices.
		stream.offset = start;
		// These running values carry across tracks, as they did when the columns were encoded.
		int channelXor = 0;
		int deltaA = 0;
		int deltaB = 0;
		int valueB = 0;
		int valueA = 0;
		int valueC = 0;
		int valueD = 0;
		int[] controlValues = new int[128];
		int trackOut = 0;

		for(controlNumber = 0; trackOut < trackCount; trackOut++)
		{
			newfile.writeInt(1297379947, 871);
			// Leaves room for the track length, computed once the end marker is written.
			newfile.offset += 4;
			int trackDataStart = newfile.offset;
			int prevNibble = -1;


			while(true)
			{
				int delta = stream.readVarInt(-7745);
				newfile.writeVarInt((byte) 83, delta);
				int opcodeByte = stream.buffer[trackStart++] & 255;
				boolean changed = opcodeByte != prevNibble;
				prevNibble = opcodeByte & 15;
				if (opcodeByte == 7)
				{
					if(changed)
						newfile.writeByte(255, (byte) -109);
					newfile.writeByte(47, (byte) -106);
					newfile.writeByte(0, (byte) -64);
					newfile.writeIntLength((byte) -105, newfile.offset - trackDataStart);
					break;
				}
				if(opcodeByte == 23)
				{
					if (changed)
						newfile.writeByte(255, (byte) -118);
					newfile.writeByte(81, (byte) -47);
					newfile.writeByte(3, (byte) -68);
					newfile.writeByte(stream.buffer[tempoStart++], (byte) -70);
					newfile.writeByte(stream.buffer[tempoStart++], (byte) -118);
					newfile.writeByte(stream.buffer[tempoStart++], (byte) -69);
				}
				else
				{
					// Channels are xor-coded: channel 3 with high nibble 5 becomes 6.
					channelXor ^= opcodeByte >> 4;
					int f;

					if(prevNibble == 0)
					{
						if(changed)
							newfile.writeByte(144 + channelXor, (byte) -119);
						// Column bytes are signed deltas: 60 plus -2 gives 58, masked to 7 bits.
						deltaA += stream.buffer[deltaStart++];
						deltaB += stream.buffer[deltaPtr++];
						newfile.writeByte(deltaA & 127, (byte) -116);
						newfile.writeByte(deltaB & 127, (byte) -106);
					}
					else if(prevNibble == 1)
					{
						if(changed)
							newfile.writeByte(128 + channelXor, (byte) -62);
						deltaA += stream.buffer[deltaStart++];
						valueB += stream.buffer[program1Start++];
						newfile.writeByte(deltaA & 127, (byte) -98);
						newfile.writeByte(valueB & 127, (byte) -64);
					}
					else if(prevNibble == 2)
					{
						if(changed)
							newfile.writeByte(176 + channelXor, (byte) -115);
						// Uses the same decoding as the counting pass, so the column pointers stay
						// in step.
						controlNumber = controlNumber + stream.buffer[controlDeltaPos++] & 127;
						newfile.writeByte(controlNumber, (byte) -49);
						if (controlNumber != 0 && controlNumber != 32)
						{
							if (controlNumber == 1)
								f = stream.buffer[ctrl1Start++];
		    				else if (controlNumber == 33)
		    					f = stream.buffer[ctrl33Start++];
		    				else if (controlNumber == 7)
		    					f = stream.buffer[ctrl7Start++];
		    				else if (controlNumber == 39)
		    					f = stream.buffer[ctrl39Start++];
		    				else if (controlNumber == 10)
		    					f = stream.buffer[ctrl10Ptr++];
		    				else if (controlNumber == 42)
		    					f = stream.buffer[ctrl42Offset++];
		    				else if (controlNumber == 99)
		    					f = stream.buffer[ctrl99Start++];
		    				else if (controlNumber == 98)
		    					f = stream.buffer[ctrl98Start++];
		    				else if (controlNumber == 101)
		    					f = stream.buffer[ctrl101Start++];
		    				else if (controlNumber == 100)
		    					f = stream.buffer[ctrl100Start++];
		    				else if (controlNumber == 64 || controlNumber == 65 || controlNumber == 120 || controlNumber == 121 || controlNumber == 123)
		    					f = stream.buffer[flagStart++];
		    				else
		    					f = stream.buffer[otherStart++];
						}
						else
							f = stream.buffer[type6Start++];
						// Each controller number keeps its own running value.
						f = f + controlValues[controlNumber];
						controlValues[controlNumber] = f;
						newfile.writeByte(f & 127, (byte) -128);
					}
					else if(prevNibble == 3)
					{
						if (changed)
							newfile.writeByte(224 + channelXor, (byte) -126);
						valueA += stream.buffer[type3Start++];
						// A 14-bit value from two columns, written low 7 bits first: 8192 gives 0
						// then 64.
						valueA += stream.buffer[ctrl42Ptr++] << 7;
						newfile.writeByte(valueA & 127, (byte) -63);
						newfile.writeByte(valueA >> 7 & 127, (byte) -87);
					}
					else if(prevNibble == 4)
					{
						if(changed)
							newfile.writeByte(208 + channelXor, (byte) -67);
						valueC += stream.buffer[ctrl10Start++];
						newfile.writeByte(valueC & 127, (byte) -71);
					}
					else if (prevNibble == 5)
					{
						if (changed)
							newfile.writeByte(160 + channelXor, (byte) -98);
						deltaA += stream.buffer[deltaStart++];
						valueD += stream.buffer[ctrl42Start++];
						newfile.writeByte(deltaA & 127, (byte) -121);
						newfile.writeByte(valueD & 127, (byte) -69);
					}
					else if (prevNibble == 6)
					{
						if (changed)
							newfile.writeByte(192 + channelXor, (byte) -105);
						// Nibble-6 values are copied raw, not added to a running value.
						newfile.writeByte(stream.buffer[type6Start++], (byte) -78);
					}
					else throw new RuntimeException();
				}
			}
		}
	}
}
