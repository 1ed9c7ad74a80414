/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class ExtraCounters {
	public static int spareCounterB;
}
