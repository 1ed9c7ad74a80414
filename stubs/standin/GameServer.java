// STAND-IN for the game server: not a game server, only enough of one for this client to
// log in against on this machine. Everything here is read from the client's own code
// (Settings.requestLogin, Stream.rsaEncrypt/writeString, NameFormatter.encodeBase37,
// LoginResponse, WordpackLoader.pumpLoad), not from any other source.
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game-server half of the stand-in: listens on one port and answers the client's login
 * request. What the client sends (Settings.requestLogin, then written as is to the socket):
 * <pre>
 * ubyte 24                  the login opcode
 * ubyte length              of everything after this byte (2 + 1 + block length)
 * ushort 569                a fixed value
 * ubyte blockLength         then blockLength bytes: the RSA-encrypted block (Stream.rsaEncrypt:
 *                           BigInteger(plain).modPow(e, n).toByteArray(), so it may carry a sign byte)
 * </pre>
 * The plain block: ubyte 10, int random, long name (base 37, NameFormatter.encodeBase37), int
 * random, the password as CP-1252 bytes ended by a 0 (Stream.writeString), int random.
 *
 * <p>The reply is one byte. A wrong password gets {@link #WRONG_PASSWORD} (3): the code the client
 * itself puts in LoginResponse.activeId when the name or password is missing (Settings.requestLogin;
 * LoginResponse: "3 for missing credentials, or the server's reply"), so the login screen shows a
 * credentials problem. {@link #ACCEPTED} (21) is the accept code the client's login step (LoginScreen) checks, as its
 * other login-socket exchange does (WordpackLoader.pumpLoad goes on only on 21).
 *
 * <p>After an accepted login the connection carries the game's packets (GameSession).
 */
public class GameServer implements Closeable {
	/** The modulus of the project's login key (the client's LoginModulus.modulus). */
	public static final BigInteger MODULUS = new BigInteger("1856516018625133618681462332064176782389027736056240872009074127407751187152755922671164504985848994274343964924415275431394674001424464283111128485947096586718070402378667234641015159173376357188950344265383134422005677228016974146156155316055125260299948492554330327761378362799568532221806138836240237");
	/** The private exponent of the project's login key; only the stand-in holds it. */
	public static final BigInteger PRIVATE_EXPONENT = new BigInteger("1549528147745469108166012932601591009608004900472654770570766967807558935216072584495974768798174160959558949621824550499676345695987277359143365246827005487003276229924775883775617427881905033208680412091000167951460639102604707237082422824321654317248030816631337237724579473711626220859409986528777473");

	/** The opcode Settings.requestLogin writes first. */
	public static final int LOGIN_OPCODE = 24;
	/** The fixed short Settings.requestLogin writes after the length byte. */
	public static final int LOGIN_VALUE = 569;
	/** The first byte of the plain block. */
	public static final int BLOCK_MAGIC = 10;
	/** Reply to a wrong password: the client's own code for bad credentials. */
	public static final int WRONG_PASSWORD = 3;
	/** Reply to an accepted login (a choice: see the class comment). */
	public static final int ACCEPTED = 21;

	private static final Charset CP1252 = Charset.forName("windows-1252");

	private final String password;
	private final ServerSocket server;
	private final Thread acceptThread;
	private volatile boolean closed;
	/** The open sessions, closed with the server. */
	private final Set<Socket> sessions = ConcurrentHashMap.newKeySet();

	/**
	 * Listens on port (0 for any free port) of host (null for this machine's loopback address)
	 * and accepts logins with the given password; any name is let in.
	 */
	public GameServer(String host, int port, String password) throws IOException {
		if (password == null || password.isEmpty()) {
			throw new IllegalArgumentException("the stand-in game server needs a password");
		}
		this.password = password;
		InetAddress address = host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host);
		this.server = new ServerSocket(port, 50, address);
		this.acceptThread = new Thread(this::acceptLoop, "standin-game-accept");
		this.acceptThread.setDaemon(true);
	}

	/** Starts accepting connections on a daemon thread; returns this. */
	public GameServer start() {
		acceptThread.start();
		return this;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		closed = true;
		server.close();
		for (Socket session : sessions) {
			session.close();
		}
	}

	private void acceptLoop() {
		while (!closed) {
			Socket socket;
			try {
				socket = server.accept();
			} catch (IOException e) {
				if (!closed) {
					log("accept failed: " + e);
				}
				return;
			}
			Thread session = new Thread(() -> serve(socket), "standin-game-session");
			session.setDaemon(true);
			session.start();
		}
	}

	/** One connection: the login request, the one-byte reply, then the session (if accepted). */
	private void serve(Socket socket) {
		sessions.add(socket);
		if (closed) {
			sessions.remove(socket);
			closeQuietly(socket);
			return;
		}
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			LoginRequest request = readLoginRequest(in);
			if (request == null) {
				return;
			}
			boolean accepted = password.equals(request.password);
			log("login " + request.name + ": " + (accepted ? "accepted" : "wrong password"));
			out.write(accepted ? ACCEPTED : WRONG_PASSWORD);
			out.flush();
			if (!accepted) {
				return;
			}
			new GameSession(in, out, request.name).run();
		} catch (EOFException | SocketException e) {
			// the client went away
		} catch (IOException e) {
			log("session ended: " + e);
		} finally {
			sessions.remove(socket);
		}
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already gone
		}
	}

	/** The name and password of a login request. */
	public static final class LoginRequest {
		public final long encodedName;
		public final String name;
		public final String password;

		LoginRequest(long encodedName, String password) {
			this.encodedName = encodedName;
			this.name = decodeBase37(encodedName);
			this.password = password;
		}
	}

	/**
	 * Reads one login request as Settings.requestLogin writes it, or returns null (after logging
	 * why) for anything else; the caller then closes the connection without a reply.
	 */
	public static LoginRequest readLoginRequest(DataInputStream in) throws IOException {
		int opcode = in.readUnsignedByte();
		if (opcode != LOGIN_OPCODE) {
			log("not a login request: opcode " + opcode);
			return null;
		}
		int length = in.readUnsignedByte();
		byte[] body = new byte[length];
		in.readFully(body);
		if (length < 3) {
			log("login request too short: " + length);
			return null;
		}
		int value = (body[0] & 0xff) << 8 | body[1] & 0xff;
		int blockLength = body[2] & 0xff;
		if (value != LOGIN_VALUE || blockLength != length - 3) {
			log("malformed login request: value " + value + ", block " + blockLength + " of " + (length - 3));
			return null;
		}
		byte[] block = new byte[blockLength];
		System.arraycopy(body, 3, block, 0, blockLength);
		return decodeBlock(block);
	}

	/** Decrypts and reads the credentials block; null if it is not one. */
	public static LoginRequest decodeBlock(byte[] block) {
		byte[] plain = new BigInteger(1, block).modPow(PRIVATE_EXPONENT, MODULUS).toByteArray();
		// 1 + 4 + 8 + 4 + (password + 0) + 4 bytes at least.
		if (plain.length < 22 || plain[0] != BLOCK_MAGIC) {
			log("login block does not decrypt to a credentials block");
			return null;
		}
		int pos = 1 + 4;
		long name = 0;
		for (int i = 0; i < 8; i++) {
			name = name << 8 | plain[pos++] & 0xff;
		}
		pos += 4;
		int end = pos;
		while (end < plain.length && plain[end] != 0) {
			end++;
		}
		if (end + 1 + 4 != plain.length) {
			log("login block has no password where expected");
			return null;
		}
		String password = new String(plain, pos, end - pos, CP1252);
		return new LoginRequest(name, password);
	}

	/**
	 * The name of a base-37 code as NameFormatter.encodeBase37 makes it (letters 1..26, digits
	 * 27..36, anything else 0, shown here as '_'), in lower case.
	 */
	public static String decodeBase37(long code) {
		if (code <= 0) {
			return "";
		}
		StringBuilder name = new StringBuilder();
		while (code != 0) {
			int digit = (int) (code % 37);
			code /= 37;
			name.append(digit == 0 ? '_' : digit <= 26 ? (char) ('a' + digit - 1) : (char) ('0' + digit - 27));
		}
		return name.reverse().toString();
	}

	static void log(String message) {
		System.out.println("[stand-in game] " + message);
	}
}
