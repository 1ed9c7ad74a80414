/** A display name in two parts: the base name and an optional suffix joined to it with a localized separator. */
public class DisplayNameInfo {
	public String baseName;
	public String suffix;
}
