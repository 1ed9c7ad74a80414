/** A location of the world list (where a world's server stands): its flag sprite id and its name. */
public class WorldLocation {
	public int flag;
	public String name;

	public WorldLocation(int flag, String name) {
		this.flag = flag;
		this.name = name;
	}
}
