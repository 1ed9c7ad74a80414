/**
 * A wall decoration (shapes 4 to 8) in a tile's wall-decoration slot (TileEntry.wallDecoration,
 * secondWallDecoration), of the client's decoration type: x, height and y of the tile's
 * centre in fine units (baseX, baseY, sizeX), the rotation (sizeY), no offsets (phase, speed) and
 * the wall flags (duration: the tile side, as ActionEntry.getTableEntry gives it, or 256 for a
 * diagonal one), which the scene draw (WordpackLoader) reads. Its model, drawing, picking and
 * shape, rotation and id are those of the single-tile loc StaticWallObject, which builds the
 * decorations' models too (SceneryDefinition.buildModelPair takes shapes 5 to 8 as 4, and a
 * rotation of 4 to 7 as the diagonal one).
 */
public class StaticWallDecoration extends AnimatedClipGrid implements SpriteProvider {
	public StaticWallObject loc;

	public StaticWallDecoration(StaticWallObject loc, int flags) {
		super(loc.startX, loc.startY, loc.sizeX, loc.getWidth(118) & 3, 0, 0, flags);
		this.loc = loc;
	}

	/** The wall flags, by which the scene draw tests whether the decoration is hidden (IntPairNode.isPathClear). */
	@Override
	public int computeState(byte guard) {
		return duration;
	}

	@Override
	public void render(CollisionMap map, byte guard) {
		loc.render(map, guard);
	}

	@Override
	public RenderJob buildModel(byte guard, CollisionMap map) {
		return loc.buildModel(guard, map);
	}

	@Override
	public boolean pick(int x, CollisionMap map, int guard, int y) {
		return loc.pick(x, map, guard, y);
	}

	@Override
	public void reset(int guard) {
		loc.reset(guard);
	}

	@Override
	public void bind(CollisionMap map, int guard) {
		loc.bind(map, guard);
	}

	@Override
	public boolean isReady(int guard) {
		return loc.isReady(guard);
	}

	@Override
	public int getWidth(int guard) {
		return loc.getWidth(guard);
	}

	@Override
	public int getHeight(int guard) {
		return loc.getHeight(guard);
	}

	@Override
	public Model createSprite(CollisionMap map, boolean keepActive, int flags) {
		return loc.createSprite(map, keepActive, flags);
	}

	@Override
	public int getCount(byte guard) {
		return loc.getCount(guard);
	}

	@Override
	public void assign(int guard, CollisionMap map) {
		loc.assign(guard, map);
	}
}
