/** Count of entries initialised since the last region load. */
public class InitCounter {
	public static int initCount;
}
