import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;

import org.junit.After;
import org.junit.Test;

/**
 * The canvas of a resizable window changes size: the frame step's upkeep (ClientInit.pollInput)
 * gives the root interface's area the new size and attaches the toolkit to the canvas again
 * (SpriteComponent.refreshDisplay), whose frame buffer (ShortNode.createRenderer) has its size.
 */
public class CanvasResizeTest {
	@After
	public void tearDown() {
		CanvasHolder.canvas = null;
		Display.renderer = null;
		ViewArea.baseX = ScreenBounds.baseX = 0;
		ConnectionState.viewHeight = ConnectionState.screenHeight = 0;
	}

	@Test
	public void theToolkitAndTheRootInterfaceAreaFollowTheCanvas() {
		Canvas canvas = new Canvas();
		canvas.setSize(765, 503);
		CanvasHolder.canvas = canvas;
		RasterSurface toolkit = new RasterSurface(canvas, null, 0);
		Display.renderer = toolkit;
		ClientInit.pollInput((byte) -96, toolkit);
		assertEquals(765, ViewArea.baseX);
		assertEquals(503, ConnectionState.viewHeight);

		canvas.setSize(900, 650);
		ClientInit.pollInput((byte) -96, toolkit);
		assertEquals(900, ViewArea.baseX);
		assertEquals(650, ConnectionState.viewHeight);
		assertEquals(900, toolkit.getWidth());
		assertEquals(650, toolkit.getHeight());
		assertEquals(900 * 650, toolkit.pixels.length);
		assertTrue(toolkit.frameBuffer instanceof ImageFrameBuffer);
	}
}
