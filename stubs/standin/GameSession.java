// STAND-IN for the game server: one logged-in session, only enough of a game server for
// this client on this machine. The packets are those the client's own code reads and writes
// (PacketDispatcher, Buffer.packetSizes, MapRegion, LocalMovement/NewPlayers/UpdateMasks,
// ColorTween.processFrame, DebugCommands.handleCommand), not taken from any other source.
package standin;

import static standin.PlaceholderCache.writeShort;
import static standin.StandardCache.writeString;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A session after an accepted login: puts the player into the stand-in's map region (the region
 * packet, then the player update placing the local player, an NPC update bringing one NPC, and
 * the player's appearance), opens the game screen (StandardCache) as the root interface, plays a
 * sound effect, a song and a jingle (sendSounds), sends the chat and the lists
 * (sendChatAndLists), keeps the session going with a keep-alive every few seconds (the client logs
 * out after 750 ticks without a packet), and reads the client's packets by their sizes: on the
 * once-a-second packet it steps the player and the NPC and the first time sends the effects
 * (inGame), it answers a line for the chat channel with that line said in the channel, and the
 * typed command "logout" with the logout packet.
 */
public class GameSession {
	/** The map-region packet (MapRegion.sendMapRegion). */
	public static final int REGION = 194;
	/** The player-update packet (ConfigIndex.flush). */
	public static final int PLAYER_UPDATE = 3;
	/** The NPC-update packet (NpcUpdate, InvertTextureOp.processPlayerUpdates). */
	public static final int NPC_UPDATE = 7;
	/** The root-interface packet (PacketDispatcher: area type, interface id, a short). */
	public static final int ROOT_INTERFACE = 112;
	/** A packet with no body: it resets the client's timeout. */
	public static final int KEEP_ALIVE = 103;
	/** The logout packet (SceneRenderer2.resetState). */
	public static final int LOGOUT = 209;
	/** The client's typed-command packet (DebugCommands.handleCommand). */
	public static final int COMMAND = 113;
	/** The client's mouse record (ColorTween.processFrame): the pointer's samples since the last one. */
	public static final int MOUSE = 107;
	/** The chat channel joined (PacketDispatcher 169: its name, owner, members); FriendsList.friends. */
	public static final int CHANNEL = 169;
	/** One member of the chat channel joined or updated (PacketDispatcher 85). */
	public static final int CHANNEL_MEMBER = 85;
	/** A line said in the chat channel (PacketDispatcher 49, message type 9). */
	public static final int CHANNEL_MESSAGE = 49;
	/** The ignore list (PacketDispatcher 59). */
	public static final int IGNORE_LIST = 59;
	/** A private message (PacketDispatcher 202, message type 3). */
	public static final int PRIVATE_MESSAGE = 202;
	/** The client's line for the chat channel (HardReferenceNode.sendMessage, a line typed in game). */
	public static final int CHANNEL_LINE = 212;
	/** The client's removal from the ignore list (OctaveNoise.removeEntry). */
	public static final int IGNORE_REMOVE = 209;
	/** The other player the stand-in brings, next to the player: its index, and its name (shown and account). */
	public static final int NEIGHBOUR = 1;
	public static final String NEIGHBOUR_NAME = "Neighbour";
	/** The chat channel's name and its owner, and the one name on the ignore list. */
	public static final String CHANNEL_NAME = "Stand-in";
	public static final String CHANNEL_OWNER = "standin";
	public static final String IGNORED_NAME = "Ignored";
	/** The client's packet sent once a second in game (PacketHelper.writeTouch): it paces the actors' steps. */
	public static final int TOUCH = 163;
	/** The zone packet (PacketDispatcher): the scene tile the next packets' tile offsets count from. */
	public static final int ZONE = 78;
	/** The projectile packet (SceneLoader.handlePacket): from a tile to a tile of the zone. */
	public static final int PROJECTILE = 203;
	/** The spot-animation packet on a tile of the zone (SceneLoader.handlePacket). */
	public static final int TILE_SPOT_ANIMATION = 155;
	/** The spot-animation packet on an actor or a world tile (PacketDispatcher). */
	public static final int SPOT_ANIMATION = 100;
	/** The player's shown name, in the appearance. */
	public static final String PLAYER_NAME = "Stand-in";
	/**
	 * The steps the player and the NPC take, one a second in game (LocalMovement, NpcUpdate: 1 a
	 * walk a tile, 2 a run two tiles, then the directions, LocalMovement.DX/DY): north and east,
	 * then back.
	 */
	static final int[][] PLAYER_STEPS = { { 1, 6 }, { 1, 6 }, { 2, 6, 6 }, { 2, 1, 1 }, { 1, 1 }, { 1, 1 } };
	static final int[][] NPC_STEPS = { { 1, 4 }, { 1, 4 }, { 2, 6, 6 }, { 2, 1, 1 }, { 1, 3 }, { 1, 3 } };
	/** The world tile the player starts on: the middle of the home region (StandardCache). */
	public static final int HOME_X = StandardCache.HOME_REGION_X * 64 + 32;
	public static final int HOME_Y = StandardCache.HOME_REGION_Y * 64 + 32;
	static final long KEEP_ALIVE_MS = 5000;

	/**
	 * Body sizes of every packet the client sends in game, as its senders write them (-1 a size
	 * byte, -3 a 0-ended string); -4 for an opcode the client never sends.
	 */
	static final int[] CLIENT_SIZES = new int[256];
	static {
		java.util.Arrays.fill(CLIENT_SIZES, -4);
		for (int opcode : new int[] { 163, 243, 74, 71 })
			CLIENT_SIZES[opcode] = 0;
		CLIENT_SIZES[45] = 1;
		for (int opcode : new int[] { 218, 31, 167, 166 })
			CLIENT_SIZES[opcode] = 2;
		for (int opcode : new int[] { 172, 100, 69, 2, 169, 121, 40, 248, 216, 59, 160, 174, 33 })
			CLIENT_SIZES[opcode] = 3;
		for (int opcode : new int[] { 233, 158, 6, 49, 133, 156 })
			CLIENT_SIZES[opcode] = 4;
		for (int opcode : new int[] { 80, 217, 155 })
			CLIENT_SIZES[opcode] = 6;
		for (int opcode : new int[] { 90, 81, 53, 32, 103, 52, 11, 51, 114, 135, 141 })
			CLIENT_SIZES[opcode] = 7;
		CLIENT_SIZES[134] = 9;
		CLIENT_SIZES[193] = 9;
		CLIENT_SIZES[229] = 10;
		CLIENT_SIZES[192] = 13;
		CLIENT_SIZES[132] = 13;
		CLIENT_SIZES[168] = 16;
		CLIENT_SIZES[251] = 16;
		CLIENT_SIZES[234] = 20;
		CLIENT_SIZES[221] = -3;
		for (int opcode : new int[] { MOUSE, 13, COMMAND, CHANNEL_LINE, IGNORE_REMOVE })
			CLIENT_SIZES[opcode] = -1;
	}

	private final DataInputStream in;
	private final OutputStream out;
	/** The name the player logged in with. */
	private final String name;
	/** The id of the next chat message (the client drops one whose id it has seen, so never 0). */
	private long messageId = 1;
	/** How many TOUCH packets have come. */
	private int touches;

	public GameSession(DataInputStream in, OutputStream out, String name) {
		this.in = in;
		this.out = out;
		this.name = name;
	}

	/** Runs the session until the client closes the connection or is logged out. */
	public void run() throws IOException {
		send(REGION, regionBody());
		send(PLAYER_UPDATE, playerUpdateBody());
		send(NPC_UPDATE, npcUpdateBody());
		send(ROOT_INTERFACE, new byte[] { 0, 0, StandardCache.GAME_SCREEN, 0, 0 });
		send(PLAYER_UPDATE, appearanceUpdateBody());
		sendSounds();
		sendChatAndLists();
		long nextKeepAlive = System.currentTimeMillis() + KEEP_ALIVE_MS;
		while (true) {
			if (in.available() > 0) {
				if (!readPacket())
					return;
				continue;
			}
			if (System.currentTimeMillis() >= nextKeepAlive) {
				send(KEEP_ALIVE, null);
				nextKeepAlive = System.currentTimeMillis() + KEEP_ALIVE_MS;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Reads one client packet; false once the session is over. */
	boolean readPacket() throws IOException {
		int opcode = in.readUnsignedByte();
		int size = CLIENT_SIZES[opcode];
		if (size == -4) {
			// not one the client sends: its size is unknown, so what has come with it is dropped
			GameServer.log("unknown client packet " + opcode);
			in.skipBytes(in.available());
			return true;
		}
		byte[] body;
		if (size == -3) {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			for (int b = in.readUnsignedByte(); b != 0; b = in.readUnsignedByte())
				text.write(b);
			body = text.toByteArray();
		} else {
			body = new byte[size == -1 ? in.readUnsignedByte() : size];
			in.readFully(body);
		}
		if (opcode == TOUCH)
			inGame();
		if (opcode == MOUSE)
			GameServer.log("mouse record, " + body.length + " bytes");
		if (opcode == COMMAND && body.length >= 2) {
			// the flag byte, then the command and its 0
			String command = new String(body, 1, body.length - 2, StandardCharsets.ISO_8859_1);
			GameServer.log("command " + command);
			if (command.equalsIgnoreCase("logout")) {
				send(LOGOUT, null);
				return false;
			}
		}
		if (opcode == CHANNEL_LINE && body.length >= 1) {
			// the line and its 0: said in the channel, so it comes back to the one member here
			String line = new String(body, 0, body.length - 1, StandardCharsets.ISO_8859_1);
			GameServer.log("channel line " + line);
			send(CHANNEL_MESSAGE, channelMessageBody(name, line));
		}
		if (opcode == IGNORE_REMOVE && body.length >= 1)
			GameServer.log("ignore list: removed " + new String(body, 0, body.length - 1, StandardCharsets.ISO_8859_1));
		return true;
	}

	/**
	 * Once after login, the chat and the lists: the chat channel with the neighbour in it (169),
	 * the player joining it (85), the ignore list (59); the neighbour brought next to the player
	 * (a player update: appearance block 0x1, then a public line, chat block 0x80), its
	 * quick-chat phrase (a second update, chat block 0x80 marked quick chat), and a private
	 * message from it (202).
	 */
	void sendChatAndLists() throws IOException {
		send(CHANNEL, channelBody());
		send(CHANNEL_MEMBER, channelMemberBody(name));
		send(IGNORE_LIST, ignoreListBody(IGNORED_NAME));
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		blocks.write(0x81);
		byte[] look = appearanceBlock(NEIGHBOUR_NAME, 65535, 65535);
		blocks.write(look, 0, look.length);
		byte[] line = chatText("Hello from the stand-in");
		blocks.write(chatBlock(0, line), 0, 4 + line.length);
		send(PLAYER_UPDATE, neighbourUpdateBody(true, blocks.toByteArray()));
		ByteArrayOutputStream quick = new ByteArrayOutputStream();
		quick.write(0x80);
		byte[] phrase = { 0, StandardCache.QUICK_CHAT_PHRASE };
		quick.write(chatBlock(0x8000, phrase), 0, 4 + phrase.length);
		send(PLAYER_UPDATE, neighbourUpdateBody(false, quick.toByteArray()));
		send(PRIVATE_MESSAGE, privateMessageBody(NEIGHBOUR_NAME, "A private message from the stand-in"));
	}

	/**
	 * A player update (LocalMovement, NewPlayers, UpdateMasks) that leaves the local player where
	 * it is and brings the neighbour (two tiles north of the player) or keeps it, followed by its
	 * update blocks (the mask byte and the blocks, WorldView.updatePlayers).
	 */
	static byte[] neighbourUpdateBody(boolean bring, byte[] blocks) {
		byte[] region = regionBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0);
		if (bring) {
			body.write(0);
			body.write(1);
			writeShort(body, NEIGHBOUR);
			body.write(0);
			body.write(region[5]);
			body.write(region[6] + 2);
		} else {
			body.write(1);
			body.write(0);
			body.write(0);
		}
		writeShort(body, 1);
		writeShort(body, NEIGHBOUR);
		body.write(blocks, 0, blocks.length);
		return body.toByteArray();
	}

	/**
	 * A player's appearance block (mask 0x1) as SceneCommandQueue.readAppearanceUpdate reads it:
	 * the length plus 128, then in reverse order the bytes of the look PlayerEntity.decodeAppearance
	 * reads: flags 0, team 0, no NPC (0xffff), the 12 slots (bodyModel on the torso and the legs,
	 * slots 4 and 7, the rest empty; 0xffff none), no recolours, the render animation (0xffff the
	 * default), no movement sounds (0xffff), sound volume and range 0, the shown and the account
	 * name.
	 */
	static byte[] appearanceBlock(String playerName, int bodyModel, int renderAnimation) {
		ByteArrayOutputStream look = new ByteArrayOutputStream();
		look.write(0);
		look.write(0);
		writeShort(look, 65535);
		for (int slot = 0; slot < 12; slot++)
			writeShort(look, slot == 4 || slot == 7 ? bodyModel : 65535);
		look.write(0);
		writeShort(look, renderAnimation);
		for (int sound = 0; sound < 4; sound++)
			writeShort(look, 65535);
		look.write(0);
		look.write(0);
		writeString(look, playerName);
		writeString(look, playerName);
		byte[] bytes = look.toByteArray();
		byte[] block = new byte[1 + bytes.length];
		block[0] = (byte) (bytes.length + 128);
		for (int i = 0; i < bytes.length; i++)
			block[1 + i] = bytes[bytes.length - 1 - i];
		return block;
	}

	/**
	 * The chat block (0x80) as SceneCommandQueue.readAppearanceUpdate reads it: a short of the
	 * colour, the effect (<< 8) and 0x8000 for quick chat, the rights (0) stored negated, the
	 * message's length stored with 128 added, the message.
	 */
	static byte[] chatBlock(int effects, byte[] message) {
		ByteArrayOutputStream block = new ByteArrayOutputStream();
		writeShort(block, effects);
		block.write(0);
		block.write(message.length + 128);
		block.write(message, 0, message.length);
		return block.toByteArray();
	}

	/**
	 * A chat text as ByteHolder.readNameBytes reads it: its length (a smart, under 128 here), then
	 * the text packed with the chat text code the stand-in serves (StandardCache.plainHuffman):
	 * every byte has a code of 8 bits, and the client gives the codes in byte order, each the next
	 * free one, so byte b's code is b itself and the packed text is the CP-1252 bytes.
	 */
	static byte[] chatText(String text) {
		byte[] bytes = text.getBytes(java.nio.charset.Charset.forName("windows-1252"));
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		packed.write(bytes.length);
		packed.write(bytes, 0, bytes.length);
		return packed.toByteArray();
	}

	/** A message's id as the chat packets carry it: a short and an int (the high and low part). */
	void writeMessageId(ByteArrayOutputStream body) {
		long id = messageId++;
		writeShort(body, (int) (id >> 32));
		writeShort(body, (int) (id >> 16));
		writeShort(body, (int) id);
	}

	/**
	 * The chat channel (169): its name, no second name (flag 0), its owner (base 37), the
	 * player's rank in it (0), then its members: the neighbour, on the stand-in's world, rank 0,
	 * no note.
	 */
	static byte[] channelBody() {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeString(body, CHANNEL_NAME);
		body.write(0);
		writeLong(body, encodeBase37(CHANNEL_OWNER));
		body.write(0);
		body.write(1);
		writeString(body, NEIGHBOUR_NAME);
		body.write(0);
		writeShort(body, StandardCache.WORLD_ID);
		body.write(0);
		writeString(body, "");
		return body.toByteArray();
	}

	/** A channel member joining (85): the name, no second name, the world, rank 0 (-128 would remove it), no note. */
	static byte[] channelMemberBody(String member) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeString(body, member);
		body.write(0);
		writeShort(body, StandardCache.WORLD_ID);
		body.write(0);
		writeString(body, "");
		return body.toByteArray();
	}

	/** The ignore list (59): the count, then per name the name, shown name, previous name and its shown name ("" for the same or none). */
	static byte[] ignoreListBody(String... names) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(names.length);
		for (String ignored : names) {
			writeString(body, ignored);
			writeString(body, "");
			writeString(body, "");
			writeString(body, "");
		}
		return body.toByteArray();
	}

	/** A line said in the channel (49): no second name, the speaker, the channel (its owner, base 37), the id, rights 0, the text. */
	byte[] channelMessageBody(String speaker, String line) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0);
		writeString(body, speaker);
		writeLong(body, encodeBase37(CHANNEL_OWNER));
		writeMessageId(body);
		body.write(0);
		byte[] text = chatText(line);
		body.write(text, 0, text.length);
		return body.toByteArray();
	}

	/** A private message (202): no second name, the sender, the id, rights 0, the text. */
	byte[] privateMessageBody(String sender, String message) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0);
		writeString(body, sender);
		writeMessageId(body);
		body.write(0);
		byte[] text = chatText(message);
		body.write(text, 0, text.length);
		return body.toByteArray();
	}

	/** A name in base 37 as the client's NameFormatter.encodeBase37 makes it (GameServer.decodeBase37 reads it). */
	static long encodeBase37(String playerName) {
		long code = 0;
		for (char c : playerName.toLowerCase().toCharArray()) {
			code *= 37;
			if (c >= 'a' && c <= 'z')
				code += c - 'a' + 1;
			else if (c >= '0' && c <= '9')
				code += c - '0' + 27;
		}
		return code;
	}

	/**
	 * The region packet's body (MapRegion): the scene's centre chunk, the 8-tile chunk home is in;
	 * level 0; the player's scene tile (the scene starts 6 chunks below and left of the centre
	 * chunk); then the nine regions around home, each with loc-file keys of 0.
	 */
	public static byte[] regionBody() {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int chunkX = HOME_X >> 3;
		int chunkY = HOME_Y >> 3;
		writeShort(body, chunkX);
		writeShort(body, chunkY);
		body.write(0);
		body.write(HOME_X - (chunkX - 6 << 3));
		body.write(HOME_Y - (chunkY - 6 << 3));
		body.write(9);
		for (int x = StandardCache.HOME_REGION_X - 1; x <= StandardCache.HOME_REGION_X + 1; x++) {
			for (int y = StandardCache.HOME_REGION_Y - 1; y <= StandardCache.HOME_REGION_Y + 1; y++) {
				writeShort(body, x << 8 | y);
				body.write(new byte[16], 0, 16);
			}
		}
		return body.toByteArray();
	}

	/**
	 * The player update's body (LocalMovement, NewPlayers, UpdateMasks): the local player placed
	 * (type 3) on level 0 at its scene tile, no other players, no update blocks.
	 */
	public static byte[] playerUpdateBody() {
		byte[] region = regionBody();
		return new byte[] { 3, 0, region[5], region[6], 1, 0, 0, 0, 0 };
	}

	/**
	 * The NPC update's body (NpcUpdate): no NPCs kept, one new NPC, index 1, of type 0, two tiles
	 * east of the player, no update blocks.
	 */
	public static byte[] npcUpdateBody() {
		byte[] region = regionBody();
		return new byte[] { 0, 1, 0, 1, 0, 0, (byte) (region[5] + 2), region[6], 0, 0 };
	}

	/** The sound-effect packet (PacketDispatcher, AbstractNode.queueEntry). */
	public static final int SOUND_EFFECT = 36;
	/** The song packet (EmptyInputStream.setTrack). */
	public static final int SONG = 217;
	/** The jingle packet (ClipRegion.startSequence). */
	public static final int JINGLE = 163;

	/**
	 * Once after login, the sounds of StandardCache: the sound effect (36: its id, repeats 1, a
	 * delay of 50 ticks, volume 255), the song (217: its id, volume 255) and the jingle (163: the
	 * volume 255, a short low byte first with 128 added; an int the client ignores; its id, a short
	 * with 128 added to the low byte). The song goes first: the jingle then takes its place, and the
	 * song comes back once the jingle has ended (RangeTextureOp.updateEffects); the other way round
	 * the song would take the jingle's place before it had played.
	 */
	void sendSounds() throws IOException {
		sendFixed(SOUND_EFFECT, new byte[] { 0, StandardCache.EFFECT, 1, 0, 50, (byte) 255 });
		sendFixed(SONG, new byte[] { 0, StandardCache.SONG, (byte) 255 });
		sendFixed(JINGLE, new byte[] { (byte) (255 + 128), 0, 0, 0, 0, 0, 0, (byte) (StandardCache.JINGLE + 128) });
	}

	/**
	 * A player update (LocalMovement, NewPlayers, UpdateMasks) whose one update block, the local
	 * player's (index 2047), is its appearance (appearanceBlock): the blank model on the torso and
	 * the legs, the stand-in's render animation.
	 */
	public static byte[] appearanceUpdateBody() {
		byte[] block = appearanceBlock(PLAYER_NAME, StandardCache.MODEL, StandardCache.RENDER_ANIMATION);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(new byte[] { 0, 0, 0, 0, 1, 0x07, (byte) 0xff, 0x01 }, 0, 8);
		body.write(block, 0, block.length);
		return body.toByteArray();
	}

	/**
	 * Once a second in game (TOUCH): the first time the effects (sendEffects), then the next of the
	 * player's and the NPC's steps, each in its update (the NPC, index 1, the one kept).
	 */
	void inGame() throws IOException {
		if (touches == 0)
			sendEffects();
		if (touches < PLAYER_STEPS.length) {
			ByteArrayOutputStream player = new ByteArrayOutputStream();
			ByteArrayOutputStream npc = new ByteArrayOutputStream();
			npc.write(1);
			for (int step : PLAYER_STEPS[touches])
				player.write(step);
			for (int step : NPC_STEPS[touches])
				npc.write(step);
			player.write(new byte[4], 0, 4);
			npc.write(new byte[3], 0, 3);
			send(PLAYER_UPDATE, player.toByteArray());
			send(NPC_UPDATE, npc.toByteArray());
		}
		touches++;
	}

	/**
	 * The effects, once in game: the zone on the player's scene tile; a projectile (the stand-in's
	 * spot animation) from the player's tile to the NPC's, two tiles east, 40 x 4 high at the start
	 * and 30 x 4 at the end, from 10 ticks on to 60, slope 16, starting 64 units out, no target;
	 * the spot animation on the tile two north and two east of the player, at height 0, no delay;
	 * and on the NPC (SPOT_ANIMATION: bit 29 and the NPC's index, no delay, the id, height 0).
	 */
	void sendEffects() throws IOException {
		byte[] region = regionBody();
		sendFixed(ZONE, new byte[] { (byte) -region[6], region[5] });
		sendFixed(PROJECTILE, new byte[] { 0, 2, 0, 0, 0, 0, StandardCache.SPOT_ANIMATION, 40, 30, 0, 10, 0, 60, 16, 64 });
		sendFixed(TILE_SPOT_ANIMATION, new byte[] { 2 << 4 | 2, 0, StandardCache.SPOT_ANIMATION, 0, 0, 0 });
		sendFixed(SPOT_ANIMATION, new byte[] { 0, 0x20, 1, 0, 0, 0, 0, (byte) (StandardCache.SPOT_ANIMATION + 128), 0, 0 });
	}

	/** Sends one packet of a fixed size (Buffer.packetSizes): the opcode, the body. */
	void sendFixed(int opcode, byte[] body) throws IOException {
		synchronized (out) {
			out.write(opcode);
			out.write(body);
			out.flush();
		}
	}

	/** Sends one packet: the opcode, a short size (the client's size for these is -2), the body. */
	void send(int opcode, byte[] body) throws IOException {
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		packet.write(opcode);
		if (body != null) {
			writeShort(packet, body.length);
			packet.write(body, 0, body.length);
		}
		synchronized (out) {
			packet.writeTo(out);
			out.flush();
		}
	}

	static void writeLong(ByteArrayOutputStream out, long value) {
		for (int shift = 56; shift >= 0; shift -= 8)
			out.write((int) (value >> shift));
	}
}
