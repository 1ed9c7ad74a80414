/**
 * The answer to one name lookup of ResolverHolder.findEntry: the group id the name stands for,
 * -1 while it is not known yet and -2 when the archive has no group of that name.
 */
public class GroupLookup {
	public String name;
	public volatile int resultCode = -1;

	public GroupLookup(String name) {
		this.name = name;
	}
}
