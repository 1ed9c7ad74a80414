/** The entry indices matched by the last name search, or null when it matched too many. */
public class ResultIds {
	public static short[] ids;
}
