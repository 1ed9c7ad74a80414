/**
 * The music volume preference, 0 to 127 (0 mutes the music and stops the track reports).
 */
public class MusicSettings {
	public static int volume = 127;
}
