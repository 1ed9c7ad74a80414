import java.awt.Canvas;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The program's start: opens the window, a Frame holding the canvas; closing it ends the program.
 */
public class client {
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
