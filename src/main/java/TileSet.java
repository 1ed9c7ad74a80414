/** A particle tile set; ColorTween only declares its static array so far. */
public class TileSet {
}
