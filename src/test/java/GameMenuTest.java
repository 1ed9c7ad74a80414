import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The right-click menu in game: the tick's interface pass (CollisionMap.updateMinimap, which
 * ColorTween.processFrame runs) adds the options of the root interface's component under the mouse
 * as its entries; GameMenu.tick, after it, lets a left press run the top one and a right press open
 * the menu, whose rows run their entries (ImageProducerBuffer.handleAction, which sends an
 * interface option as packet 90).
 */
public class GameMenuTest {
	static final int ROOT = 5;
	Canvas canvas = new Canvas();
	MouseHandler mouse;

	@Before
	public void setUp() {
		CacheHandle button = new CacheHandle();
		button.uid = ROOT << 16 | 1;
		button.id = button.uid;
		button.index = -1;
		button.parentId = -1;
		button.type = 5;
		button.relativeX = 10;
		button.relativeY = 10;
		button.width = 50;
		button.height = 20;
		button.name = "";
		button.options = new String[] { "Press", "Hold" };
		ImageSource.cacheHandles = new CacheHandle[8][];
		ImageSource.cacheHandles[ROOT] = new CacheHandle[] { button };
		InterfaceFlags.loaded = new boolean[8];
		InterfaceFlags.loaded[ROOT] = true;
		WidgetState.pendingWidget = ROOT;
		// the area the root interface is drawn in, as client.prepareScene sets it
		ViewArea.baseX = 765;
		ConnectionState.viewHeight = 503;
		Display.renderer = new RasterSurface(new int[40 * 20], 40, 20);
		FontHolder.font = PlaceholderFont.create(Display.renderer);
		// the menu's widths are measured with the font the loading step makes (its metrics)
		ModelCacheEntry.thirdSource = FontHolder.font.metrics;
		mouse = (MouseHandler) AnimatedClipGrid.createInputHandler((byte) -114, false, canvas);
		AnimationData.controller = mouse;
		KeyState.flags = null;
		GameMenu.open = false;
		// the menu as the last tick left it: Cancel alone
		ReferenceNode.flushQueue(115);
		OutgoingPackets.outStream.offset = 0;
	}

	void press(int mask, int button, int x, int y) {
		mouse.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false));
		mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, mask, x, y, 1, false, button));
		InputHandler.resetAll3(0);
		CollisionMap.updateMinimap((byte) -66);
		GameMenu.tick();
	}

	@Test
	public void aLeftPressOnAComponentRunsItsTopOptionAndSendsIt() {
		press(InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1, 20, 15);
		// option 1 ("Press") is added last, so it is the top entry: packet 90 with the
		// component's uid, its slot (-1) and the option number
		byte[] expected = { 90, 0, 5, 0, 1, -1, -1, 1 };
		assertArrayEquals(expected, Arrays.copyOf(OutgoingPackets.outStream.buffer, OutgoingPackets.outStream.offset));
	}

	@Test
	public void aRightPressOpensTheMenuAndItsRowsRunTheirEntries() {
		press(InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3, 20, 15);
		assertTrue(GameMenu.open);
		// Cancel and the two options; nothing is sent until a row is chosen
		assertEquals(3, ChannelState.stateFlag);
		assertEquals(0, OutgoingPackets.outStream.offset);
		// rows run upward from the bottom: Cancel lowest, "Hold" (option 2) above it
		int holdY = MenuYStore.menuY + 31 + 16 * (3 - 1 - 1) - 5;
		press(InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1, MenuXStore.menuX + 5, holdY);
		assertFalse(GameMenu.open);
		assertEquals(2, OutgoingPackets.outStream.buffer[7]);
		// a press outside the open menu only closes it
		press(InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3, 20, 15);
		OutgoingPackets.outStream.offset = 0;
		press(InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1, 300, 300);
		assertFalse(GameMenu.open);
		assertEquals(0, OutgoingPackets.outStream.offset);
	}
}
