/** Largest heap the JVM may use, in megabytes. */
public class MemoryInfo {
	public static int maxMemoryMb = (int) (Runtime.getRuntime().maxMemory() / 1048576L);
}
