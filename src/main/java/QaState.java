/**
 * Set by the "qa_op_test" debug command (DebugCommands).
 */
public class QaState {
	public static boolean qaOpTest;
}
