/** Progress of the current loading step, in percent. */
public class LoadState {

	public static int progress;
}
