/** Fixed-point shift of particle positions. */
public class SceneScale {

	public static int cellShift = 12;
}
