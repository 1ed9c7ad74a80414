/** How many players the local player list holds (their indices are in ClientOutputStream.indexArray). */
public class PlayerList {
	public static BitReverser lockC = new BitReverser(64);
	public static int localCount;
}
