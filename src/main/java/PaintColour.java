/**
 * The element type of Settings.paintColours, which Settings' release path drops; no
 * code makes or reads one.
 */
public class PaintColour {
}
