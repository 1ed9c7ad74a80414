/** Step of the camera drift; 2 while the drift runs. */
public class SceneControl {

	public static int resetState = 2;
}
