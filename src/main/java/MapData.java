/** The map data cached by the render animation loader; only declared by the files so far. */
public class MapData {
}
