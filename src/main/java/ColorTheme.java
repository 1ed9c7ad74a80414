/**
 * The colour set the loading bars are drawn in: an index into the two-entry colour tables
 * (Bzip2Tables.palette, ProgressPalette.barColors, BlurOperation.colours), 0 for game0 and 1 for
 * game1 of the command line.
 */
public class ColorTheme {
	public static int current;
}
