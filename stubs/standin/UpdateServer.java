/*
 * STAND-IN: not the game's update server. A plain stand-in for it, written from what the client's
 * own code speaks (OnDemandRequester: the 4-byte request packets, the 8-byte reply header, the
 * 512-byte blocks with their 0xff marker, the xor key), serving the blank PlaceholderCache.
 */
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayDeque;

/**
 * The stand-in update server: listens on a port and answers each connection as the client's
 * OnDemandRequester expects.
 *
 * <p>The connection, client to server:
 * <ul>
 * <li>optionally first the handshake: the byte {@link #HANDSHAKE_OPCODE} (8, the first opcode after
 * the requester's 0..7) and the client's build as an int (569, what Settings.requestLogin writes).
 * The server answers one byte: {@link #REPLY_OK} (0) when the build is {@link #build} (or the server
 * takes any build, build -1); else {@link #REPLY_WRONG_BUILD} (1), and the connection is closed. The client has no
 * update-server handshake yet, so this is the stand-in's own plain format, shaped like the client's
 * other connects (MapArea.processConnection, WordpackLoader.pumpLoad: write a request, read one
 * reply byte, go on only on the one accepted value); the client's loading stage (LoadingSteps) sends
 * none. A connection whose first byte is a request opcode (0..7) has no handshake and goes
 * straight to the requests, as LoadingSteps starts one.</li>
 * <li>then 4-byte packets, an opcode and a 3-byte value (OnDemandRequester): 0 a normal request and
 * 1 an urgent request, value archive << 16 | group; 2 / 3 the connection is / is not the priority
 * one (value 0); 4 the xor key: its first value byte is xor-ed into every byte the server sends
 * after it; 6 init (value 3); 7 close (value 0). Any other opcode drops the connection.</li>
 * </ul>
 *
 * <p>Each reply, server to client (OnDemandRequester.processRequests): archive (byte), group
 * (short), flags (byte: the container's compression, plus 0x80 for the normal lane), the
 * container's length (int), then the container's bytes after its first five (the unpacked length
 * int when compressed, then the data). The reply goes in 512-byte blocks: the first holds the
 * 8-byte header and 504 bytes; each further block starts with the byte 0xff and holds 511 more.
 * Replies never interleave; urgent requests are answered before normal ones. A request the cache
 * has no reply for is reported on stderr and left unanswered.
 */
public class UpdateServer {
	/** The first byte of the stand-in's handshake: the first opcode after the requester's 0..7. */
	public static final int HANDSHAKE_OPCODE = 8;
	/** The handshake reply that lets the client go on to its requests. */
	public static final int REPLY_OK = 0;
	/** The handshake reply for a build other than the server's. */
	public static final int REPLY_WRONG_BUILD = 1;
	/** The build the handshake must name: the one the client's login writes (Settings.requestLogin). */
	public static final int CLIENT_BUILD = 569;

	public static final int BLOCK_SIZE = 512;
	public static final int HEADER_SIZE = 8;

	/** The cache served. */
	public final PlaceholderCache cache;
	/** The build the handshake must name; -1 takes any. */
	public volatile int build = CLIENT_BUILD;
	/** Print every request on stderr (missing groups are always printed). */
	public volatile boolean verbose;

	private ServerSocket serverSocket;
	private Thread acceptThread;
	private final java.util.List<Socket> connections = new java.util.ArrayList<>();
	/** Requests answered so far, over all connections. */
	public volatile int repliesSent;

	public UpdateServer(PlaceholderCache cache) {
		this.cache = cache;
	}

	/** Starts listening on host:port (port 0: any free port); returns the port bound. */
	public synchronized int start(String host, int port) throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
		acceptThread = new Thread(this::acceptLoop, "standin-update-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		return serverSocket.getLocalPort();
	}

	/** The port listened on. */
	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Stops listening and drops every connection. */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException ignored) {
		}
		synchronized (connections) {
			for (Socket s : connections) {
				try {
					s.close();
				} catch (IOException ignored) {
				}
			}
			connections.clear();
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				synchronized (connections) {
					connections.add(socket);
				}
				Thread t = new Thread(() -> serve(socket), "standin-update-" + socket.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					System.err.println("standin update: accept failed: " + e);
				}
			}
		}
	}

	/** One connection: its handshake, then a reader (this thread) and a writer thread. */
	private void serve(Socket socket) {
		try {
			socket.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			int first = in.read();
			if (first < 0) {
				return;
			}
			if (first == HANDSHAKE_OPCODE) {
				int clientBuild = in.readInt();
				if (build != -1 && clientBuild != build) {
					out.write(REPLY_WRONG_BUILD);
					out.flush();
					return;
				}
				out.write(REPLY_OK);
				out.flush();
				first = -1;
			}
			Connection connection = new Connection(socket, out);
			Thread writer = new Thread(connection::writeLoop, Thread.currentThread().getName() + "-writer");
			writer.setDaemon(true);
			writer.start();
			try {
				connection.readLoop(in, first);
			} finally {
				connection.close();
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			synchronized (connections) {
				connections.remove(socket);
			}
		}
	}

	/** One client's two lanes of requests waiting for their reply, and its xor key. */
	private class Connection {
		final Socket socket;
		final OutputStream out;
		final ArrayDeque<Integer> urgent = new ArrayDeque<>();
		final ArrayDeque<Integer> normal = new ArrayDeque<>();
		boolean closed;
		byte xorKey;

		Connection(Socket socket, OutputStream out) {
			this.socket = socket;
			this.out = out;
		}

		/** Reads the 4-byte packets; first is a packet's first byte already read, or -1. */
		void readLoop(DataInputStream in, int first) throws IOException {
			byte[] packet = new byte[4];
			while (true) {
				try {
					if (first >= 0) {
						packet[0] = (byte) first;
						in.readFully(packet, 1, 3);
						first = -1;
					} else {
						in.readFully(packet);
					}
				} catch (EOFException | SocketException e) {
					return;
				}
				int opcode = packet[0] & 0xff;
				int value = (packet[1] & 0xff) << 16 | (packet[2] & 0xff) << 8 | (packet[3] & 0xff);
				switch (opcode) {
				case 0:
				case 1:
					if (verbose) {
						System.err.println("standin update: " + (opcode == 1 ? "urgent" : "normal") + " request archive "
								+ (value >>> 16) + " group " + (value & 0xffff));
					}
					synchronized (this) {
						(opcode == 1 ? urgent : normal).addLast(value);
						notifyAll();
					}
					break;
				case 2:
				case 3:
				case 6:
					// priority on / off, init: nothing to answer
					break;
				case 4:
					synchronized (this) {
						xorKey = packet[1];
					}
					break;
				case 7:
					return;
				default:
					System.err.println("standin update: unknown opcode " + opcode + ", dropping the connection");
					return;
				}
			}
		}

		synchronized void close() {
			closed = true;
			notifyAll();
		}

		/** Answers the queued requests one at a time, urgent first. */
		void writeLoop() {
			try {
				while (true) {
					int key;
					boolean isNormal;
					byte key0;
					synchronized (this) {
						while (!closed && urgent.isEmpty() && normal.isEmpty()) {
							wait();
						}
						if (closed) {
							return;
						}
						isNormal = urgent.isEmpty();
						key = isNormal ? normal.removeFirst() : urgent.removeFirst();
						key0 = xorKey;
					}
					int archive = key >>> 16;
					int group = key & 0xffff;
					byte[] container = archive > 255 ? null : cache.get(archive, group);
					if (container == null) {
						System.err.println("standin update: no archive " + archive + " group " + group
								+ " in the placeholder cache; not answered");
						continue;
					}
					byte[] reply = frame(archive, group, container, isNormal);
					if (key0 != 0) {
						for (int i = 0; i < reply.length; i++) {
							reply[i] ^= key0;
						}
					}
					out.write(reply);
					out.flush();
					repliesSent++;
				}
			} catch (InterruptedException | IOException e) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * The bytes of one reply: the 8-byte header, then the container's bytes after its first five,
	 * cut into 512-byte blocks, each after the first starting with 0xff.
	 */
	public static byte[] frame(int archive, int group, byte[] container, boolean normalLane) {
		int compression = container[0] & 0x7f;
		int length = (container[1] & 0xff) << 24 | (container[2] & 0xff) << 16 | (container[3] & 0xff) << 8
				| (container[4] & 0xff);
		int bodyLength = container.length - 5;
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(HEADER_SIZE + bodyLength + bodyLength / 511 + 1);
		out.write(archive);
		out.write(group >>> 8);
		out.write(group);
		out.write(compression | (normalLane ? 0x80 : 0));
		out.write(length >>> 24);
		out.write(length >>> 16);
		out.write(length >>> 8);
		out.write(length);
		int blockPosition = HEADER_SIZE;
		for (int i = 0; i < bodyLength; i++) {
			if (blockPosition == BLOCK_SIZE) {
				out.write(0xff);
				blockPosition = 1;
			}
			out.write(container[5 + i]);
			blockPosition++;
		}
		return out.toByteArray();
	}
}
