/**
 * The world map's flash counter: counts the frames of one flash cycle down from 20; each time it
 * reaches zero one of PaletteTable.flashCycles is used up and it starts again.
 */
public class FlashTimer {
	public static int ticks = 20;
}
