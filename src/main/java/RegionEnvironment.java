/** The environment of the map square being loaded: a type id, the sun direction (three signed values) and a second id. */
public class RegionEnvironment {

	public static int[] values = new int[5];
}
