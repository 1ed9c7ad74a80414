/** Top of the game view. */
public class InitialValues {
	public static int initValue;
}
