/**
 * The row KaleidoscopeOperation.rotateCoordinates folds the current pixel onto.
 */
public class SamplePosition {
	public static int sampleY;
}
