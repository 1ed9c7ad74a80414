/** Area (ambient) sound volume (0 to 255). */
public class AreaSound {
	public static int areaVolume;
}
