/** Height of the camera above the ground it looks at. */
public class SceneCamera {

	public static int cameraZOffset;
}
