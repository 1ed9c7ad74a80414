/**
 * The metrics of the small font ("p11_full").
 */
public class ProgramSources {
	public static EntryPool firstSource;
}
