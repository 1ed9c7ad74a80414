/**
 * What the scene pass gets back from drawing one placed entity: a ModelTransform per drawn model
 * (filled by the toolkit draw calls, used for picking), tagged with the entity and its tile before
 * it goes on CollisionMap.jobQueue.
 */
public class RenderJob {
	public ModelTransform[] bounds;
	public ClipGrid source;
	public int levelIndex;
	public int tileX;
	public int tileY;

	public RenderJob(int count) {
		bounds = new ModelTransform[count];
		for (int i = 0; i < count; i++) {
			bounds[i] = new ModelTransform();
		}
	}
}
