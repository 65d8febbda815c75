/*
 * Opens the connection on the first getInstance call, then starts a reader thread. That thread
 * takes each frame and applies it to the player under the canvas lock, while send writes our
 * frames. A failure to connect, write or read only shows the no-connection message; a read failure
 * also ends the reader thread.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The one connection to the game server (the app property Server). A frame is a command byte and a
 * UTF text; from the server, 1 gives our side and 3 is the opponent's move.
 */
public final class Server implements Runnable {
	private static Server instance;
	private DataInputStream in;
	private DataOutputStream out;

	public static Server getInstance() {
		if (instance == null) {
			instance = new Server();
			try {
				// Any exception while opening leaves in and out null, so every later send takes
				// the error path.
				final StreamConnection connection = (StreamConnection) Connector.open(GameMidlet.midlet.getAppProperty("Server"));
				instance.in = connection.openDataInputStream();
				instance.out = connection.openDataOutputStream();
				new Thread(instance).start();
			} catch (Exception e) {
				Dispatcher.show(Texts.msgNoConnection, Graphics.HCENTER | Graphics.BASELINE, -1);
			}
		}
		return instance;
	}

	/**
	 * Synchronized so that two callers never interleave the byte and the text of their frames.
	 */
	public final synchronized void send(final byte command, final String text) {
		try {
			// When connecting failed, the null stream takes the same path as a write error.
			if (out == null) {
				throw new IOException();
			}
			out.writeByte(command);
			out.writeUTF(text);
			out.flush();
		} catch (IOException e) {
			Dispatcher.show(Texts.msgNoConnection, Graphics.HCENTER | Graphics.BASELINE, -1);
		}
	}

	public final void run() {
		try {
			while (true) {
				final byte command = in.readByte();
				final String text = in.readUTF();
				// The player and board change under the same lock as the canvas loop and paint.
				synchronized (GameCanvas.canvas) {
					final Player player = Player.get();
					if (command == 1) {
						player.side = Integer.parseInt(text);
						GameBoard.mirrored = player.side == 1;
					} else if (command == 3) {
						// The text is two numbers split at the first space, in the order the
						// canvas loop writes them.
						final int space = text.indexOf(' ');
						player.board.moveTo(Integer.parseInt(text.substring(0, space)), Integer.parseInt(text.substring(space + 1)));
						player.board.isFinished();
						++player.moves;
						Dispatcher.view.panel.refresh();
					}
				}
			}
		} catch (IOException e) {
			Dispatcher.show(Texts.msgNoConnection, Graphics.HCENTER | Graphics.BASELINE, -1);
		}
	}
}
