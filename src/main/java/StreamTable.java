/** The appearance block last received for each of the 2048 player slots, kept to rebuild the player. */
public class StreamTable {
	public static Stream[] streamNodes = new Stream[2048];
}
