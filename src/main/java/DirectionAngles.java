/**
 * The facing angle (16384 to a turn, 0 facing south, 4096 west) of each movement direction, in
 * the order south-west, south, south-east, west, east, north-west, north, north-east.
 */
public class DirectionAngles {
	public static int[] angles = {2048, 0, 14336, 4096, 12288, 6144, 8192, 10240};
}
