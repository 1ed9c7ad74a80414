/**
 * The music archive in front (tracks).
 */
public class MidiPlayer {
	public static Archive frontArchive;
}
