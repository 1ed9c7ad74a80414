import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Typed debug commands (DebugCommands.handleCommand, with the guard 10 its caller MoveQueue
 * passes): run only off the live server (BitReverser.resetValue: 0 live, 1 rc, 2 wip) or for
 * rights 2 and up (SceneObjectDefinition.rotationCount); in game (client state 30) every command
 * is also sent to the server as packet 113.
 */
public class DebugCommandTest {
	static final int GUARD = 10;

	static void setUp(int environment, int rights, int clientState) {
		BitReverser.resetValue = environment;
		SceneObjectDefinition.rotationCount = rights;
		Npc.clientState = clientState;
		OutgoingPackets.outStream.offset = 0;
	}

	@Test
	public void fpsCommandsToggleTheCounterOnlyWhereCommandsAreAllowed() {
		// Live server, ordinary player: ignored.
		setUp(0, 0, 10);
		Display.showFps = false;
		DebugCommands.handleCommand("fpson", false, GUARD);
		assertFalse(Display.showFps);

		// Live server, rights 2: allowed; the match ignores case.
		setUp(0, 2, 10);
		DebugCommands.handleCommand("FPSon", false, GUARD);
		assertTrue(Display.showFps);
		// The rc server: allowed for anyone.
		setUp(1, 0, 10);
		DebugCommands.handleCommand("fpsoff", false, GUARD);
		assertFalse(Display.showFps);
		// Out of game (state 10) nothing was sent.
		assertEquals(0, OutgoingPackets.outStream.offset);
	}

	@Test
	public void inGameAnUnknownCommandIsSentToTheServer() {
		setUp(1, 0, 30);
		Display.showFps = false;
		DebugCommands.handleCommand("foo", false, GUARD);
		assertFalse(Display.showFps);
		// Opcode 113, the size byte (1 flag byte + 3 characters + the 0 terminator = 5), the
		// flag byte (0: josOverride false), "foo" and its terminator.
		byte[] expected = { 113, 5, 0, 'f', 'o', 'o', 0 };
		assertEquals(expected.length, OutgoingPackets.outStream.offset);
		assertArrayEquals(expected, Arrays.copyOf(OutgoingPackets.outStream.buffer, expected.length));
	}

	@Test
	public void aCommandThatFailsShowsAMessageAndSendsNothing() {
		setUp(1, 0, 30);
		// "setba" needs a value after "setba "; without one the substring fails, the command
		// block stops and the message (type 99) is shown instead, before the packet is written.
		DebugCommands.handleCommand("setba", false, GUARD);
		assertEquals("Whoops, something went wrong.", MessageSourceStore.messageSources[0]);
		assertEquals(99, MessageCountStore.messageCounts[0]);
		assertEquals(0, OutgoingPackets.outStream.offset);
	}

	/** A key event as AwtKeyboard queues it: type 2 a typed character, type 0 a pressed key. */
	static ClipboardItem key(int type, int code, char c) {
		ClipboardItem event = new ClipboardItem();
		event.width = type;
		event.size = code;
		event.charValue = c;
		return event;
	}

	@Test
	public void aLineTypedInGameWithColonsIsRunAsACommandAndSent() {
		setUp(2, 0, 30);
		for (char c : "::fpson".toCharArray()) {
			ChatInput.keyTyped(key(2, -1, c));
		}
		// Enter's own typed character is a control character: not part of the line
		ChatInput.keyTyped(key(2, -1, '\n'));
		ChatInput.keyTyped(key(0, LoginScreen.KEY_ENTER, '\0'));
		assertTrue(Display.showFps);
		assertEquals(0, ChatInput.line.length());
		byte[] expected = { 113, 7, 0, 'f', 'p', 's', 'o', 'n', 0 };
		assertArrayEquals(expected, Arrays.copyOf(OutgoingPackets.outStream.buffer, OutgoingPackets.outStream.offset));
	}
}
