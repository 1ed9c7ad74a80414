public class ConfigLoader {
	/**
	 * The world each friend is on, 0 when offline; parallel to OpacitySettings.ignoreNames (the
	 * friend names) for ChannelState.channelState entries.
	 */
	public static int[] friendWorlds = new int[200];
}
