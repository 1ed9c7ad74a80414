/** Set to shut the connection down on the next client tick. */
public class StopSignal {
	public static boolean stopFlag;
}
