/*
 * Runs the game screen. Key and tap events only set the static keys and pointer fields. A loop
 * thread, started by the constructor, passes them to the board about every 50 ms, sends any
 * finished move to the server as command 3, then clears the inputs and repaints. The loop, paint,
 * the input handlers and the server's reader all hold this canvas's lock, so the board and the
 * input fields change only between steps.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Dispatcher;
import unnamed.GameBoard;
import unnamed.Host;
import unnamed.Panel;
import unnamed.Player;
import unnamed.Server;
import unnamed.TextFont;
import unnamed.Texts;

/**
 * The full-screen game canvas. Its loop passes the keys and taps to the board, hands our moves to
 * the server and repaints, about 20 times a second; the loop, paint and the server's frames use the
 * board under this canvas's lock.
 */
public final class GameCanvas extends Canvas implements Runnable {
	public static int width;
	public static int height;
	/**
	 * Height in pixels of the bottom strip that the panel fills with its message and badge.
	 */
	public static final int reservedHeight = 30;
	/** By keypad digit: 2 up, 8 down, 4 left, 6 right, 5 select; cleared after each step. */
	public static final boolean[] keys = new boolean[10];
	/**
	 * Set by pointerPressed and cleared by the loop after each step, so only one step sees a tap.
	 */
	public static boolean pointerDown;
	public static int pointerX;
	public static int pointerY;
	public static GameCanvas canvas;
	public static final TextFont defaultFont = new TextFont(Font.SIZE_MEDIUM);
	public static final TextFont smallFont = new TextFont(Font.SIZE_SMALL);
	public static final TextFont largeFont = new TextFont(Font.SIZE_LARGE);
	public static int bonus;
	public final Panel panel;
	private final Host host;

	/**
	 * Order matters here. Width and height must be read before the Panel, which places its badge
	 * from them. Dispatcher.view and the panel must exist before Server.getInstance, which may
	 * show the no-connection message through them.
	 */
	GameCanvas() {
		canvas = this;
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		Dispatcher.view = this;
		panel = new Panel();
		Player.get();
		host = new Host(this);
		Server.getInstance();
		new Thread(this).start();
	}

	/**
	 * Half-open test: with x 10 and w 20, the columns 10 to 29 are inside and a tap at 30 is not.
	 */
	public static boolean inRegion(final int x, final int y, final int w, final int h) {
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	public final void run() {
		while (true) {
			synchronized (this) {
				final GameBoard board = Player.get().board;
				// State 3 ends play: from then on the loop only shows the game-over text and
				// passes no input to the board.
				if (board.state == 3) {
					Dispatcher.show(Texts.msgGameOver, Graphics.HCENTER | Graphics.BASELINE, -1);
				} else {
					board.handleInput();
					// A non-null path after handleInput is a move the board accepted; its two
					// entries go out joined by a space, which the server reader on the other side
					// splits at the first space.
					if (board.path != null) {
						Server.getInstance().send((byte) 3, board.path[0] + " " + board.path[1]);
						// Cleared so the same move is not sent again on the next step.
						board.path = null;
						++Player.get().moves;
						GameBoard.animating = true;
						panel.refresh();
					}
				}
				// Inputs are cleared on every step whether or not the board used them, so a press
				// lasts one step.
				for (int i = 0; i < 10; ++i) {
					keys[i] = false;
				}
				pointerDown = false;
			}
			// paint is synchronized on this canvas and serviceRepaints waits for it, so both are
			// called only after the lock is released.
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected final synchronized void paint(final Graphics g) {
		g.setColor(0xF2D9A0);
		g.fillRect(0, 0, width, height);
		final GameBoard board = Player.get().board;
		board.paintFrame(g);
		board.paint(g);
		panel.paint(g);
	}

	protected final synchronized void keyPressed(final int keyCode) {
		host.keyPressed(keyCode, this);
		// A digit key gives 0 to 9 here. A key with a direction or fire action is replaced by the
		// keypad digit of that action, so an arrow up becomes 2. Any other key falls outside 0 to
		// 9 and is dropped.
		int key = keyCode - KEY_NUM0;
		switch (getGameAction(keyCode)) {
			case UP:
				key = 2;
				break;
			case DOWN:
				key = 8;
				break;
			case LEFT:
				key = 4;
				break;
			case RIGHT:
				key = 6;
				break;
			case FIRE:
				key = 5;
				break;
		}
		if (key >= 0 && key < 10) {
			keys[key] = true;
		}
	}

	protected final synchronized void pointerPressed(final int x, final int y) {
		pointerDown = true;
		pointerX = x;
		pointerY = y;
	}
}
