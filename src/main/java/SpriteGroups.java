/**
 * Group id of the title-screen logo in the sprite archives.
 */
public class SpriteGroups {
	public static int logoGroupId;
}
