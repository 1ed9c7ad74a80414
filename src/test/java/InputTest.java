import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * Keyboard and mouse events from the canvas's listeners (AwtKeyboard, MouseHandler) reaching the
 * input the game loop polls: per tick InputHandler.resetAll3 (ColorTween.processFrame passes
 * dummy ^ 0x74 with dummy -13) flushes the keyboard batch and swaps the mouse queues.
 */
public class InputTest {
	static final int TICK_GUARD = -13 ^ 0x74;
	// AWT key code 65 (VK_A) maps through TextureOpCombine.keyMap to 48, the first key of the
	// home row (the table puts the home row at 48-59).
	static final int KEY_A = 48;

	static void tick() {
		InputHandler.resetAll3(TICK_GUARD);
	}

	@Test
	public void aKeyPressIsHeldAndPolledFromTheNextTickOn() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = new AwtKeyboard(canvas);
		KeyState.flags = keyboard;
		AnimationData.controller = null;

		keyboard.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_A, 'a'));
		keyboard.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'a'));
		// Nothing is seen before the tick hands the batch over.
		assertFalse(KeyState.flags.isSet(false, KEY_A));
		tick();
		assertTrue(KeyState.flags.isSet(false, KEY_A));

		// The batch in arrival order: the press (type 0, the mapped code), then the typed
		// character (type 2, code -1), then nothing.
		ClipboardItem press = (ClipboardItem) KeyState.flags.pollEvent(-100);
		assertEquals(0, press.width);
		assertEquals(KEY_A, press.size);
		ClipboardItem typed = (ClipboardItem) KeyState.flags.pollEvent(-100);
		assertEquals(2, typed.width);
		assertEquals(-1, typed.size);
		assertEquals('a', typed.charValue);
		assertNull(KeyState.flags.pollEvent(-100));

		// Still held on the next tick with no new events; up after a release.
		tick();
		assertTrue(KeyState.flags.isSet(false, KEY_A));
		keyboard.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_A, 'a'));
		tick();
		assertFalse(KeyState.flags.isSet(false, KEY_A));
		ClipboardItem release = (ClipboardItem) KeyState.flags.pollEvent(-100);
		assertEquals(1, release.width);
		assertEquals(KEY_A, release.size);
	}

	@Test
	public void losingFocusReleasesHeldKeysAndIsNotPolled() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = new AwtKeyboard(canvas);
		KeyState.flags = keyboard;
		AnimationData.controller = null;

		keyboard.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_A, 'a'));
		keyboard.focusLost(new FocusEvent(canvas, FocusEvent.FOCUS_LOST));
		tick();
		// The focus-lost entry after the press clears every key, so A is not left stuck down.
		assertFalse(KeyState.flags.isSet(false, KEY_A));
		// The press is still polled; the focus-lost entry (type -1) is skipped.
		assertEquals(KEY_A, ((ClipboardItem) KeyState.flags.pollEvent(-100)).size);
		assertNull(KeyState.flags.pollEvent(-100));
	}

	@Test
	public void aMouseClickIsTheTicksInputForOneTickOnly() {
		Canvas canvas = new Canvas();
		KeyState.flags = null;
		// -114 is the only check createInputHandler builds a handler for; false: moves not tracked.
		MovementController mouse = AnimatedClipGrid.createInputHandler((byte) -114, false, canvas);
		AnimationData.controller = mouse;
		MouseHandler handler = (MouseHandler) mouse;

		// Left button (AWT modifier 0x10) pressed at 100, 50.
		handler.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_MASK, 100, 50, 1, false, MouseEvent.BUTTON1));
		tick();
		// ColorTween.processFrame reads the click from MouseState.primaryInput: x, y and the
		// record type (0 = left press).
		assertEquals(100, MouseState.primaryInput.getX(32418));
		assertEquals(50, MouseState.primaryInput.getY((byte) 121));
		assertEquals(0, MouseState.primaryInput.getButton(-14));
		// The next tick with no new event has none.
		tick();
		assertNull(MouseState.primaryInput);

		// Release at the same place: type 3. Then the right button (modifier 4) at 7, 9: type 2,
		// which processFrame sends with the button bit set.
		handler.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, InputEvent.BUTTON1_MASK, 100, 50, 1, false, MouseEvent.BUTTON1));
		tick();
		assertEquals(3, MouseState.primaryInput.getButton(-14));
		handler.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON3_MASK, 7, 9, 1, true, MouseEvent.BUTTON3));
		tick();
		assertEquals(2, MouseState.primaryInput.getButton(-14));
		assertEquals(7, MouseState.primaryInput.getX(32418));
	}
}
