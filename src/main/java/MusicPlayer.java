/** Music volume (0 to 255). */
public class MusicPlayer {
	public static int musicVolume;
}
