/** Write counter of ChangeQueue.queueB. */
public class ChangeCounters {
	public static int queueCounterB;
}
