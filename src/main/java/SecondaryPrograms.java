/**
 * The medium font, made by the toolkit from the "p12_full" glyphs and metrics.
 */
public class SecondaryPrograms {
	public static SceneObjectArray secondProgram;
}
