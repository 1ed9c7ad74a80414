/**
 * The sound output settings (sample rate, stereo, thread priority) and the thread that keeps the
 * output players fed: every 10 ms it lets each player top up its device buffer.
 */
public class SoundSetup implements Runnable {
	public static int sampleRate = 22050;
	public static boolean stereo;
	public static int priority;
	/** The running sound thread, started with the first player; null when none plays. */
	public static SoundSetup thread;
	public GroundItems[] players = new GroundItems[2];
	public volatile boolean stopped;

	public static void initialise(boolean stereo, int guard, int priority, int rate) {
		SoundSetup.stereo = stereo;
		SoundSetup.priority = priority;
		sampleRate = rate;
	}

	public void run() {
		while (!stopped) {
			for (int i = 0; i < players.length; i++) {
				GroundItems player = players[i];
				if (player != null) {
					player.update();
				}
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException exception) {
				stopped = true;
			}
		}
	}
}
