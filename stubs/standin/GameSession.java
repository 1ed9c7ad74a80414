// Stand-in for the game server (issue 8): one logged-in session, only enough of a game server for
// this client on this machine. The packets are those the client's own code reads and writes
// (PacketDispatcher, Buffer.packetSizes, MapRegion, LocalMovement/NewPlayers/UpdateMasks,
// ColorTween.processFrame, DebugCommands.handleCommand), not taken from any other source.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A session after an accepted login: puts the player into a blank map region (the region packet,
 * then the player update placing the local player and an NPC update bringing one NPC), opens the
 * game screen (StandardCache) as the root interface, keeps the session going with a keep-alive
 * every few seconds (the client logs out after 750 ticks without a packet), reads the client's
 * packets, and answers the typed command "logout" with the logout packet.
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
		for (int opcode : new int[] { MOUSE, 13, COMMAND, 212, 209 })
			CLIENT_SIZES[opcode] = -1;
	}

	private final DataInputStream in;
	private final OutputStream out;

	public GameSession(DataInputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	/** Runs the session until the client closes the connection or is logged out. */
	public void run() throws IOException {
		send(REGION, regionBody());
		send(PLAYER_UPDATE, playerUpdateBody());
		send(NPC_UPDATE, npcUpdateBody());
		send(ROOT_INTERFACE, new byte[] { 0, 0, StandardCache.GAME_SCREEN, 0, 0 });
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
		return true;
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

	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}
}
