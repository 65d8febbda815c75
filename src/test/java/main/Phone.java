package main;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import unnamed.Board;
import unnamed.GameBoard;
import unnamed.Player;

/** The MIDlet started once in MicroEmulator's headless mode, connected to a server socket of the tests. */
public final class Phone {
	private static DataInputStream fromPhone;
	private static DataOutputStream toPhone;

	public static synchronized void start() throws IOException {
		if (fromPhone != null) {
			return;
		}
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final File jad = File.createTempFile("program", ".jad");
		jad.deleteOnExit();
		try (FileWriter writer = new FileWriter(jad)) {
			writer.write("MIDlet-1: Program, , main.GameMidlet\nServer: socket://localhost:" + server.getLocalPort() + "\n");
		}
		Headless.main(new String[] { "--propertiesjad", jad.getPath(), "--appclassloader", "system", "main.GameMidlet" });
		server.setSoTimeout(10000);
		final Socket socket = server.accept();
		socket.setSoTimeout(5000);
		fromPhone = new DataInputStream(socket.getInputStream());
		toPhone = new DataOutputStream(socket.getOutputStream());
		await(() -> GameCanvas.canvas != null);
	}

	/** The side frame, then New game (# as the canvas hands it to the commands). */
	public static void newGame(final int side) throws Exception {
		start();
		send(1, String.valueOf(side));
		await(() -> Player.get().side == side);
		press(Canvas.KEY_POUND);
	}

	/** The rules' board behind the board on screen. */
	public static Board board() throws Exception {
		final Field board = GameBoard.class.getDeclaredField("board");
		board.setAccessible(true);
		return (Board) board.get(Player.get().board);
	}

	/** The next frame the phone sent: its command, a space and its text. */
	public static String read() throws IOException {
		return fromPhone.readByte() + " " + fromPhone.readUTF();
	}

	public static void send(final int command, final String text) throws IOException {
		toPhone.writeByte(command);
		toPhone.writeUTF(text);
		toPhone.flush();
	}

	/** A key as the emulator hands it to the canvas, once the canvas loop has taken it. */
	public static void press(final int keyCode) {
		GameCanvas.canvas.keyPressed(keyCode);
		await(() -> !pending());
	}

	/** A tap on the screen, once the canvas loop has taken it. */
	public static void tap(final int x, final int y) {
		GameCanvas.canvas.pointerPressed(x, y);
		await(() -> !pending());
	}

	private static boolean pending() {
		synchronized (GameCanvas.canvas) {
			boolean pending = GameCanvas.pointerDown;
			for (int i = 0; i < 10; ++i) {
				pending |= GameCanvas.keys[i];
			}
			return pending;
		}
	}

	public static int keyOf(final int gameAction) {
		return GameCanvas.canvas.getKeyCode(gameAction);
	}

	public static Image screen() {
		final Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
		final Graphics g = image.getGraphics();
		GameCanvas.canvas.paint(g);
		return image;
	}

	public static void await(final BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); ++i) {
			if (i == 100) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
