/** Whether scenery is drawn. */
public class SceneryOptions {

	public static boolean showScenery;
}
