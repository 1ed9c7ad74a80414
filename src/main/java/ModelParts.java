/**
 * Shared scratch list of the model parts merged into one scenery model; lock it while filling.
 */
public class ModelParts {
	public static ArchiveEntry[] parts = new ArchiveEntry[4];
}
