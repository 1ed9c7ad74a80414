/**
 * The fixed-point shift of particle positions as QuadRenderer reads it: the same value as
 * SceneScale.cellShift (12), which is never changed.
 */
public class SceneSettings {
	public static int cellShift = SceneScale.cellShift;
}
