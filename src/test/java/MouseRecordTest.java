import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The mouse record: in game the pointer's samples (InputHandler.sampleMouse, each tick's input
 * step) go out as packet 107 (ColorTween.processFrame) to the stand-in game server, which reads
 * it by its size and answers the typed logout that follows.
 */
public class MouseRecordTest {
	GameSessionTest session = new GameSessionTest();

	@Before
	public void setUp() throws Exception {
		session.setUp();
		client.canvas = new Canvas();
		client.canvas.setSize(765, 503);
	}

	@After
	public void tearDown() throws Exception {
		client.canvas = null;
		AnimationData.controller = null;
		session.tearDown();
	}

	@Test
	public void thePointersSamplesGoOutAsTheMouseRecord() throws Exception {
		GameSessionTest.runUntil(() -> Npc.clientState == 10);
		GameSessionTest.logIn();
		assertEquals(30, Npc.clientState);
		MouseHandler mouse = (MouseHandler) AnimatedClipGrid.createInputHandler((byte) -114, false, client.canvas);
		AnimationData.controller = mouse;
		int sent = ScrollState.count;
		mouse.mouseMoved(new MouseEvent(client.canvas, MouseEvent.MOUSE_MOVED, 0L, 0, 321, 123, 0, false));
		// sent at the latest 2 seconds after the last record, the sample's position as the last sent
		GameSessionTest.runUntil(() -> PointerX.lastX == 321);
		assertTrue(ScrollState.count > sent);
		assertEquals(321, PointerX.lastX);
		assertEquals(123, PointerY.lastY);
		// outside the canvas the samples are (-1, -1)
		mouse.mouseExited(new MouseEvent(client.canvas, MouseEvent.MOUSE_EXITED, 0L, 0, -5, 10, 0, false));
		GameSessionTest.runUntil(() -> PointerX.lastX == -1);
		assertEquals(-1, PointerY.lastY);

		// the stand-in read the records in step: the typed logout after them is answered
		for (char c : "::logout".toCharArray()) {
			ChatInput.keyTyped(DebugCommandTest.key(2, -1, c));
		}
		ChatInput.keyTyped(DebugCommandTest.key(0, LoginScreen.KEY_ENTER, '\0'));
		GameSessionTest.runUntil(() -> Npc.clientState == 10);
		assertEquals(10, Npc.clientState);
	}

	@Test
	public void aSampleAfterALongIdleGoesOutInTheLongForm() throws Exception {
		GameSessionTest.runUntil(() -> Npc.clientState == 10);
		GameSessionTest.logIn();
		MouseHandler mouse = (MouseHandler) AnimatedClipGrid.createInputHandler((byte) -114, false, client.canvas);
		AnimationData.controller = mouse;
		// the last sample 200 s ago: 10000 steps of 20 ms, more than the long form's 13 bits hold
		SessionData.lastInputTime = TimeClock.monotonicTime(100) - 200000L;
		mouse.mouseMoved(new MouseEvent(client.canvas, MouseEvent.MOUSE_MOVED, 0L, 0, 321, 123, 0, false));
		GameSessionTest.runUntil(() -> PointerX.lastX == 321);
		// the step capped at 8191 under the long form's top bits (0xe000), then the position
		byte[] record = { (byte) 0xff, (byte) 0xff, 0x01, 0x41, 0x00, 0x7b };
		byte[] sent = OutgoingPackets.outStream.buffer;
		boolean found = false;
		for (int i = 0; i + record.length <= sent.length && !found; i++)
			found = Arrays.equals(record, Arrays.copyOfRange(sent, i, i + record.length));
		assertTrue(found);
	}
}
