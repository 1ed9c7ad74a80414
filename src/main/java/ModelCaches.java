/** The decoded OptionDefinitions by id (ModelDefinitions.getCachedModel). */
public class ModelCaches {
	public static ActorList definitionCache = new ActorList(64);
}
