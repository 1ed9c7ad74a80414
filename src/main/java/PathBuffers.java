/**
 * The route finder's 128 by 128 search grid of the direction each square was entered from (0 is
 * unvisited); also a title-screen sprite group id counted by KaleidoscopeOperation.countReadyGroups.
 */
public class PathBuffers {
	public static int[][] directions = new int[128][128];
	public static int loadingGroupId;
}
