/** The lines of the last wrapped text. */
public class SharedState {
	public static String[] lineBuffer = new String[100];
}
