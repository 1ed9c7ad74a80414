/**
 * Console state cleared with its line count by the "cls" debug command (DebugCommands).
 */
public class ConfigIndexSub1 {
	public static int lastState;
}
