/** The music player: one MIDI synthesizer stream, played by the second sound player (SecondarySource). */
public class MusicSystem {
	public static MidiSynth midiPlayer = new MidiSynth();
}
