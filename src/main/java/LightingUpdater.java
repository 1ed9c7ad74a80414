/**
 * Points the toolkit's sun at the direction of the map's environment once a map is built: the
 * environment section of the last terrain file that had one (RegionEnvironment.values: a type id,
 * the sun direction x, y, z and a second id), or the default direction when none had it.
 */
public class LightingUpdater {
	public static int[] environment;
	public static int refreshCount;

	public static void refreshLighting(int guard) {
		refreshCount++;
		if (environment != null && (environment[1] != 0 || environment[2] != 0 || environment[3] != 0)) {
			Display.renderer.setLightDirection(environment[1], environment[2], environment[3]);
		} else {
			Display.renderer.setLightDirection(-50.0F, -10.0F, -50.0F);
		}
	}
}
