/**
 * The metrics of the medium font ("p12_full").
 */
public class SecondaryProgramSources {
	public static EntryPool secondSource;
}
