/**
 * The fill colour of the world-map loading bar for each colour theme (DefinitionDecoder.drawOverlay),
 * the same colours as the bar's outline (Bzip2Tables.palette).
 */
public class ProgressPalette {
	public static java.awt.Color[] barColors = { new java.awt.Color(140, 17, 17), new java.awt.Color(255, 255, 255) };
}
