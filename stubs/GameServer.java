// A plain stand-in for the game server, not the real one: it pairs the clients in the order they
// come, gives each of a pair its side (command 1: "0" red to the first, "1" black to the second),
// relays each move (command 3) to the other of the pair and prints every frame it gets.
// A frame is one command byte, then a text written with writeUTF.
// Run: java stubs/GameServer.java [port]   (5000 by default; loopback only)

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class GameServer {
	public static void main(final String[] args) throws IOException {
		final ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5000, 50, InetAddress.getLoopbackAddress());
		System.out.println("listening on " + server.getLocalSocketAddress());
		DataOutputStream[] pair = null;
		for (int client = 1;; ++client) {
			final Socket socket = server.accept();
			final int side = (client + 1) % 2;
			if (side == 0) {
				pair = new DataOutputStream[2];
			}
			pair[side] = new DataOutputStream(socket.getOutputStream());
			System.out.println("client " + client + " connected");
			relay(socket, client, pair, side);
			try {
				if (side == 1) {
					send(pair[0], 1, "0");
					send(pair[1], 1, "1");
				}
			} catch (IOException e) {
				System.out.println("a client of the pair has left: " + e);
			}
		}
	}

	private static void relay(final Socket socket, final int client, final DataOutputStream[] pair, final int side) {
		new Thread(() -> {
			try {
				final DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					final int command = in.readByte();
					final String text = in.readUTF();
					System.out.println("client " + client + ": command " + command + " \"" + text + "\"");
					if (command == 3 && pair[1 - side] != null) {
						send(pair[1 - side], command, text);
					}
				}
			} catch (IOException e) {
				System.out.println("client " + client + " left");
			}
		}).start();
	}

	private static void send(final DataOutputStream out, final int command, final String text) throws IOException {
		synchronized (out) {
			out.writeByte(command);
			out.writeUTF(text);
			out.flush();
		}
	}
}
