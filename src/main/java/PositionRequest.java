/**
 * The plane of a requested world map position, -1 when none.
 */
public class PositionRequest {
	public static int requestedPlane = -1;
}
