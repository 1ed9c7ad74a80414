import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import standin.StandardCache;

/**
 * Chat: the player update's chat block (0x80, SceneCommandQueue.readAppearanceUpdate) read into
 * the speaker's overhead text and the message history (SpriteTextureOperation.pushLogEntry), and
 * a line typed in game sent to the chat channel (ChatInput, HardReferenceNode.sendMessage).
 */
public class ChatMessageTest {
	@Test
	public void aChatBlockIsShownOverheadAndStoredInTheHistory() {
		// a chat text code of 8 bits a byte: the packed text is the bytes themselves
		Huffman.chat = new Huffman(StandardCache.plainHuffman());
		PlayerEntity speaker = new PlayerEntity();
		speaker.displayName = "Speaker";
		speaker.appearance = new PlayerAppearance();
		// colour 2 and effect 1 (0x0102), rights 0 (stored negated), the message's length 6 stored
		// with 128 added, then the message: its text length 5 (a smart) and "hello" packed; a
		// byte of the next block after it
		byte[] block = { 0x01, 0x02, 0, (byte) (6 + 128), 5, 'h', 'e', 'l', 'l', 'o', 99 };
		System.arraycopy(block, 0, PacketState.inBuffer.buffer, 0, block.length);
		PacketState.inBuffer.offset = 0;
		SceneCommandQueue.readAppearanceUpdate(15878, 0x80, speaker, 1);
		assertEquals("Hello", speaker.overheadText);
		assertEquals(2, speaker.textColour);
		assertEquals(1, speaker.textEffect);
		assertEquals(block.length - 1, PacketState.inBuffer.offset);
		// the history's newest entry: a public line (type 2) of the speaker
		assertEquals("Hello", MessageSourceStore.messageSources[0]);
		assertEquals("Speaker", MessageTitleStore.messageTitles[0]);
		assertEquals(2, MessageCountStore.messageCounts[0]);
	}

	@Test
	public void aLineTypedInGameGoesToTheChatChannelWhileOneIsHeld() {
		DebugCommandTest.setUp(2, 0, 30);
		FriendsList.friends = new ClanMember[100];
		for (char c : "hi all".toCharArray()) {
			ChatInput.keyTyped(DebugCommandTest.key(2, -1, c));
		}
		ChatInput.keyTyped(DebugCommandTest.key(0, LoginScreen.KEY_ENTER, '\0'));
		FriendsList.friends = null;
		// opcode 212, the size byte (6 characters + the 0 terminator), the line and its 0
		byte[] expected = { (byte) 212, 7, 'h', 'i', ' ', 'a', 'l', 'l', 0 };
		assertArrayEquals(expected, Arrays.copyOf(OutgoingPackets.outStream.buffer, OutgoingPackets.outStream.offset));
	}
}
