/**
 * Where a draw call put a model on screen: the toolkit fills in the screen box the model covered
 * (or clears drawn when nothing of it showed), and picking reads it back.
 */
public class ModelTransform {
	public boolean drawn;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
}
