/** The sprite group id of the minimap edge hint markers ("hint_mapedge"), set by ConfigDecoder.loadInterfaceIds. */
public class SpareConfig {
	public static int spareCounter;
}
