/** The sequence of each animation slot of the model being animated (see SceneObjectDefinition). */
public class SequenceSlots {
	public static SequenceDefinition[] sequences = new SequenceDefinition[14];
}
