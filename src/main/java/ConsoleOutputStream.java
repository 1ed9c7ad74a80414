/** An option restored to true by SessionConfig.resetAndLoad. */
public class ConsoleOutputStream {
	public static boolean enabled;
}
