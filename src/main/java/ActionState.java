/**
 * The loc animation id whose locs flash highlighted (-1 for none), the world index restored after
 * a scene reset, and the height bound of each occluder clip box (-1000000 marks an unused box).
 */
public class ActionState {
	public static int activeAnimation = -1;
	public static int currentAction = -1;
	public static int[] clipHeights;
	public static int actionCount;
}
