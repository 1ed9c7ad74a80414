import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;

/**
  * Display utilities
  */
public class Display {
	public static boolean showFps;
	public static CollisionMap renderer;

	/**
	 * Sets the toolkit up for an interface model: no scene lights (those of the last scene entity
	 * drawn would otherwise stay), and the fixed interface sun from the upper left front.
	 */
	public static void prepareModelRender(int guard) {
		renderer.setLights(0, null);
		renderer.setLightDirection(-50.0F, -10.0F, -50.0F);
	}
	public GraphicsDevice graphicsDevice;
	public DisplayMode displayMode;

	/**
	 * Sets a frame into Fullscreen mode, temporarily clearing the
	 * internal valid flag of the Win32 device while switching
	 * 
	 * @param frame Frame
	 * @param dummy Guard value; anything other than -12 clears the device
	 */
	public void forceFullScreen(Frame frame, byte dummy) {
		// Any value other than -12 leaves graphicsDevice null for this and every later call.
		if (dummy != -12) {
			graphicsDevice = null;
		}

		boolean valid = false;

		try {

			// Off Win32, or for another device class, this throws and is ignored; valid stays
			// false and the switch runs without touching the flag.
			Field valId = Class.forName("sun.awt.Win32GraphicsDevice")
					.getDeclaredField("valid");
			valId.setAccessible(true);
			boolean valueInternal = (Boolean) valId.get(graphicsDevice);

			// Only a flag that was true is cleared, so restoring it to true never gives the device
			// a state it lacked.
			if (valueInternal) {
				valid = true;
				valId.set(graphicsDevice, Boolean.FALSE);
			}
		} catch (Throwable t) {
		}

		// A RuntimeException from the switch is swallowed, so callers cannot tell that it failed.
		try {
			graphicsDevice.setFullScreenWindow(frame);
		} catch (RuntimeException e) {
			try {
				if (valid) {
					Field valId2 = Class.forName(
							"sun.awt.Win32GraphicsDevice")
							.getDeclaredField("valid");
					valId2.set(graphicsDevice, Boolean.TRUE);
				}
			} catch (Throwable t) {
			}
		}

		// Runs whether or not the switch succeeded; any failure to restore is ignored.
		if (valid) {
			try {
				Field valId3 = Class.forName("sun.awt.Win32GraphicsDevice")
						.getDeclaredField("valid");
				valId3.setAccessible(true);
				valId3.set(graphicsDevice, Boolean.TRUE);
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Lists the available displaymodes
	 * 
	 * Width, Height, Bitdepth, Refresh rate for each mode
	 */
	public int[] listDisplayModes(byte dummy) {

		if (dummy < Byte.MIN_VALUE) {
			setDisplayMode(7, -96, -58, 27, null, -72);
		}

		DisplayMode[] displaymodes = graphicsDevice.getDisplayModes();

		// Shift counts use only their low 5 bits, so every shift here is by 2: four ints per mode.
		// For example, 3 modes give 12 ints, and mode 1 fills 4..7.
		int[] modes = new int[displaymodes.length << -749686270];
		for (int i = 0; i < displaymodes.length; i++) {

			modes[i << -752662430] = displaymodes[i].getWidth();
			modes[1 + (i << 433758658)] = displaymodes[i].getHeight();
			modes[2 + (i << 710171042)] = displaymodes[i].getBitDepth();
			modes[3 + (i << 1076893314)] = displaymodes[i].getRefreshRate();
		}

		return modes;
	}

	/**
	 * Sets the desired displaymode
	 * Requires
	 * 
	 * Bit depth, refresh rate, width and height.
	 * A refresh rate of 0 picks the closest matching rate.
	 */
	public void setDisplayMode(int bitDepth, int what, int refreshRate,
			int width, Frame frame, int height) {
		// The pre-switch mode is kept for restoreDisplayMode; a second call before restoring
		// overwrites it with the already changed mode.
		displayMode = graphicsDevice.getDisplayMode();

		// With -93, listDisplayModes only lists the modes and does not call back here.
		if (what >= -84) {
			listDisplayModes((byte) -93);
		}

		if (displayMode == null) {
			throw new NullPointerException();
		}

		// AWT accepts setUndecorated only before the frame is displayable.
		frame.setUndecorated(true);
		frame.enableInputMethods(false);

		// Display mode changes generally need a full-screen window, so this comes first.
		forceFullScreen(frame, (byte) -12);

		// Searches modes with equal width, height and depth; if none match, the current rate is
		// kept.
		if (refreshRate == 0) {
			int currentRate = displayMode.getRefreshRate();
			DisplayMode[] displaymodes = graphicsDevice.getDisplayModes();
			boolean found = false;
			int index = 0;

			while (true) {

				// Equivalent to index >= displaymodes.length.
				if (~displaymodes.length >= ~index) {
					if (!found) {
						refreshRate = currentRate;
					}
					break;
				}

				if (displaymodes[index].getWidth() == width
						&& displaymodes[index].getHeight() == height
						&& bitDepth == displaymodes[index].getBitDepth()) {
					int rate = displaymodes[index].getRefreshRate();
					// ~a > ~b means a < b: the rate nearest the current one wins, and ties keep
					// the first. With current 60 and candidates 75 and 59, 59 is chosen.
					if (!found
							|| ~Math.abs(-currentRate + rate) > ~Math
									.abs(refreshRate + -currentRate)) {
						found = true;
						refreshRate = rate;
					}
				}
				index++;
			}
		}
		
		
		// This local shadows the field, so the saved original mode is kept.
		DisplayMode displayMode = new DisplayMode(width, height, bitDepth,
				refreshRate);
		
		graphicsDevice.setDisplayMode(displayMode);
	}

	/**
	 * Constructor picks the default screen device, or the first device
	 * that supports fullscreen
	 */
	public Display() throws Exception {
		GraphicsEnvironment graphicsenvironment = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		graphicsDevice = graphicsenvironment.getDefaultScreenDevice();

		if (!graphicsDevice.isFullScreenSupported()) {
			GraphicsDevice[] graphicsdevices = graphicsenvironment
					.getScreenDevices();
			GraphicsDevice[] candidates = graphicsdevices;

			// Equivalent to i < candidates.length.
			for (int i = 0; ~i > ~candidates.length; i++) {
				GraphicsDevice graphicsdevice = candidates[i];

				if (graphicsdevice != null
						&& graphicsdevice.isFullScreenSupported()) {
					graphicsDevice = graphicsdevice;
					return;
				}
			}

			// Construction fails when no device supports full screen.
			throw new Exception();
		}
	}

	/**
	 * Restores the displaymode after being in fullscreen
	 */
	public void restoreDisplayMode(byte seed) {
		// Only a mode saved by setDisplayMode is restored; clearing it makes a second call skip
		// this.
		if (displayMode != null) {
			graphicsDevice.setDisplayMode(displayMode);
			if (!graphicsDevice.getDisplayMode().equals(displayMode)) {
				throw new RuntimeException("Did not return to correct resolution!");
			}

			displayMode = null;
		}

		// A null window leaves full-screen mode.
		forceFullScreen(null, (byte) -12);
		// (seed + 36) / 62 is 0 for seed from -97 to 25; those values give 0.
		int x = (seed - -36) / 62 != 0 ? -90 % ((seed - -36) / 62) : 0;
	}
}
