/**
 * The type of OptionDefinition.optionHandler, which is only ever released (set to null).
 */
public class OptionHandler {
}
