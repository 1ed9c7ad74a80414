/** The music stream, which the second sound player (FlusherB.groundItems) plays. */
public class SecondarySource {
	public static AudioStream stream = MusicSystem.midiPlayer;
}
