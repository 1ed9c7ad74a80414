/**
 * The base-37 name alphabet; also the tile x the fixed camera looks at.
 */
public class CharTable {
	public static char[] base37Chars = { '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
			'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9' };
	public static int tileX;
}
