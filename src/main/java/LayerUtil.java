/** Puts a loc's shadow decal onto the ground of the levels under it. */
public class LayerUtil {

	/**
	 * Places the decal at fine x, y on the ground of every level from 0 to top, each at its
	 * height relative to the top level's ground there. With a mask, only the levels whose ground
	 * accepts the decal take it and are marked in the mask, so the later removal
	 * (AbstractNode.drawLayers) touches only those; without one every level takes it.
	 */
	public static void applyLayers(LayerState state, byte top, int x, int y, boolean[] mask) {
		PaletteTable[] grounds = ImageSource.paletteTables;
		int offset = grounds[top].sample(x, y);
		for (int layer = 0; layer <= top; layer++) {
			PaletteTable ground = grounds[layer];
			if (ground == null)
				continue;
			int height = offset - ground.sample(x, y);
			if (mask == null || ground.tryPlace(state, x, height, y, 0, false)) {
				ground.placeEntity(state, x, height, y, 0, false);
				if (mask != null)
					mask[layer] = true;
			}
		}
	}
}
