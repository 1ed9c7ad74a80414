/**
 * The element type of Settings.paintColours, which Settings' release path drops; no first-commit
 * code makes or reads one.
 */
public class PaintColour {
}
