/** The value the region reset packet carries. */
public class RegionResetState {

	public static int unusedCounter;
}
