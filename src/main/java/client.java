import java.awt.Canvas;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The program's start: opens the window, a Frame holding the canvas; closing it ends the program.
 */
public class client {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt3304;
	public static int anInt3306;
	public static int anInt3307;
	public static int anInt3308;
	public static int anInt3309;
	public static int anInt3310;
	public static int anInt3311;
	public static int anInt3312;
	public static int anInt3313;
	public static int anInt3314;
	public static int anInt3315;
	public static int anInt3316;
	public static int anInt3317;
	public static int anInt3318;
	public static int anInt3319;

	public static Frame frame;
	public static Canvas canvas;

	public static void main(String[] args) {
		frame = new Frame();
		canvas = new Canvas();
		canvas.setSize(765, 503);
		frame.add(canvas);
		frame.pack();
		frame.setResizable(false);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				frame.dispose();
			}
		});
		frame.setVisible(true);
	}
}
