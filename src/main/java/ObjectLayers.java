/** The scene layer of each loc type: walls (0-3) on 0, wall decorations (4-8) on 1, interactive locs (9-21) on 2 and floor decorations (22) on 3. */
public class ObjectLayers {

	public static int[] typeToLayer = { 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3 };
}
