/**
 * The shadow level the "shadows n" debug command sets (DebugCommands).
 */
public class ShadowSettings {
	public static int shadowsLevel;
}
