import java.io.IOException;
import java.net.Socket;

/**
 * The title stage of the start (client.main, client state 10): the name and the password are
 * typed on the keyboard (Tab moves between them, Enter logs in) and Settings.requestLogin queues
 * the login block in OutgoingPackets.outStream (LoginStage.stage 1). The login step then opens the
 * game server's connection (the chosen world's host, TileUtil.name, at its first game port,
 * PortConfig.fallbackPort; where that fails, once at BackupPortConfig.backupPort, as
 * WordpackLoader.pumpLoad alternates), sends the block and reads the one-byte reply: 21 accepts, and the connection becomes
 * ConnectionHolder.connection, which carries the game's packets from then on (PacketDispatcher);
 * any other reply is shown on the title screen and the connection closed.
 */
public class LoginScreen {
	/** The reply of an accepted login (as WordpackLoader.pumpLoad's exchange accepts). */
	public static final int ACCEPTED = 21;
	/** Client codes of the keys (TextureOpCombine.keyMap). */
	static final int KEY_TAB = 80;
	static final int KEY_ENTER = 84;
	static final int KEY_BACKSPACE = 85;

	public static StringBuilder name = new StringBuilder();
	public static StringBuilder password = new StringBuilder();
	/** True while the password is typed. */
	public static boolean passwordField;
	static AsyncResult connecting;
	static SocketStream stream;

	/** The port being tried, and whether the backup port has been tried. */
	static int port;
	static boolean triedBackup;

	/** A key event on the title screen: typed characters go to the field being typed. */
	public static void keyTyped(ClipboardHolder event) {
		StringBuilder field = passwordField ? password : name;
		if (event.getStyle((byte) 96) == 2) {
			// control keys come as typed characters too; they are handled as keys below
			if (event.getCharAt(0) >= ' ' && field.length() < 20)
				field.append(event.getCharAt(0));
		} else if (event.getStyle((byte) 96) == 0) {
			int key = event.getIndex(-1);
			if (key == KEY_BACKSPACE && field.length() > 0)
				field.setLength(field.length() - 1);
			else if (key == KEY_TAB)
				passwordField = !passwordField;
			else if (key == KEY_ENTER && LoginStage.stage == 0)
				Settings.requestLogin(password.toString(), name.toString(), 0, (byte) 0);
		}
	}

	/** Runs the login step once a tick: connect, send the block, read the reply. */
	public static void step() {
		if (LoginStage.stage == 0)
			return;
		try {
			if (LoginStage.stage == 1) {
				port = PortConfig.fallbackPort;
				triedBackup = false;
				connecting = SceneRenderer.asyncLoader.connect(TileUtil.name, (byte) 0, port);
				LoginStage.stage = 2;
			}
			if (LoginStage.stage == 2) {
				if (connecting.flags == 0)
					return;
				if (connecting.flags != 1 && !triedBackup) {
					triedBackup = true;
					port = BackupPortConfig.backupPort;
					connecting = SceneRenderer.asyncLoader.connect(TileUtil.name, (byte) 0, port);
					return;
				}
				if (connecting.flags != 1)
					throw new IOException("no connection");
				stream = new SocketStream((Socket) connecting.payload, SceneRenderer.asyncLoader);
				stream.write(OutgoingPackets.outStream.offset, (byte) 126, 0, OutgoingPackets.outStream.buffer);
				OutgoingPackets.outStream.offset = 0;
				LoginStage.stage = 3;
			}
			if (LoginStage.stage == 3) {
				if (stream.available(0) < 1)
					return;
				int reply = stream.read((byte) -103);
				LoginStage.stage = 0;
				LoginResponse.activeId = reply;
				if (reply != ACCEPTED) {
					stream.close((byte) 72);
					return;
				}
				// a new session: the game state reset (the local player in slot 2047 ...), and the
				// packet stream starts with no packet half read
				AmbientSound.resetAll(false);
				PacketHeader.packetId = -1;
				ActorBase.timeoutCycles = 0;
				ConnectionHolder.connection = stream;
				password.setLength(0);
			}
		} catch (IOException e) {
			if (stream != null)
				stream.close((byte) 105);
			stream = null;
			LoginStage.stage = 0;
			LoginResponse.activeId = -1;
		}
	}

	/** The title screen's text: the two fields, and the reply of the last login. */
	public static String text() {
		String text = "Name: " + name + (passwordField ? "" : "|") + "<br>Password: " + "*".repeat(password.length()) + (passwordField ? "|" : "");
		if (LoginStage.stage != 0 || LoginResponse.activeId == -3)
			return text + "<br>Connecting...";
		if (LoginResponse.activeId == 3)
			return text + "<br>Wrong name or password.";
		if (LoginResponse.activeId == -1)
			return text + "<br>No game server answers.";
		if (LoginResponse.activeId != 0 && LoginResponse.activeId != ACCEPTED)
			return text + "<br>Login refused (" + LoginResponse.activeId + ").";
		return text + "<br>Tab: next field, Enter: log in";
	}
}
